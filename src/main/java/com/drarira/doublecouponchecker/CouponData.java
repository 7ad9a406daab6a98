/*
 * Parses a scanned coupon barcode string into display fields and formats them as labelled rows.
 * The constructor resets every field to a fallback text or a -1/0 marker, stores the raw string
 * and type, then runs decodeDataBar, which fills fields only for type 35 strings that are all
 * digits and start with 8110. goodCoupon decides whether the scan is accepted and, for type 13,
 * can also clear the doubling flag, so it must run before getDouble for that flag to be current.
 * The section and row methods then read the decoded fields: section 0 is the primary offer, and
 * sections 1 and 2 are the extra purchase requirements.
 */
package com.drarira.doublecouponchecker;

public class CouponData {
	private String rawData;
	/**
	 * Selects the decoding and layout. The methods branch only on 13, 128 and 35; any other value
	 * gives zero sections and the fallback texts.
	 */
	private int barcodeType;
	private String manufacture;
	private String offer;
	private int savingValue;
	/**
	 * Printed as cents when savingsType is 0, 1 or 6, as a free-item count for type 2, and as a
	 * percentage for type 5.
	 */
	private int purchaseValue;
	private int purchaseCode;
	private String familyCode;
	private String expiration;
	/**
	 * decodeDataBar sets this on entering a type 1 extra field and clears it only when the data
	 * ends right after that field's family code.
	 */
	private boolean second = false;
	/**
	 * Stays -1 unless a type 1 extra field is read.
	 */
	private int otherPurchaseType;
	private int purchaseCode2;
	private int purchase2;
	private String familyCode2;
	private String manufacture2;
	private boolean third = false;
	private int purchaseCode3;
	private int purchase3;
	private String familyCode3;
	private String manufacture3;
	/**
	 * Stays 0 unless a type 9 extra field sets it; it picks the wording branch in
	 * getSavingsString.
	 */
	private int savingsType;
	/**
	 * -1 means not encoded, so no suffix is added to the savings text.
	 */
	private int applyTo;
	/**
	 * Shown by getDouble. A type 9 field with a multiply digit of 1 clears it, and goodCoupon
	 * clears it for type 13 codes starting with 9 or 09.
	 */
	private boolean multiply = true;
	
	public CouponData(String barcodeStringIn, int typeIn)
	{
		rawData = "";
		barcodeType = 0;
		manufacture = "Unable to Decode";
		offer = "Unable to Decode";
		savingValue = 0;
		purchaseValue = 0;
		purchaseCode = 0;
		familyCode = "Unable to Decode";
		expiration = "Not Encoded";
		second = false;
		otherPurchaseType = -1;
		purchaseCode2 = -1;
		purchase2 = -1;
		familyCode2 = "";
		manufacture2 = "";
		third = false;
		purchaseCode3 = -1;
		purchase3 = -1;
		familyCode3 = "";
		manufacture3 = "";
		savingsType = 0;
		applyTo = -1;
		multiply = true;

		
		// Both values must be set before decodeDataBar, which reads them. The resets above mean
		// that any field decoding skips still shows its fallback text.
		rawData = barcodeStringIn;
		barcodeType = typeIn;
		decodeDataBar();
	}
	
	/**
	 * Returns true only for type 13 strings starting with 05, 09 or 9, and for type 35 strings
	 * starting with 8110. Every other type, including 128, returns false.
	 */
	public boolean goodCoupon()
	{
		boolean ret = false;
		
		if(barcodeType == 13)
		{
			// This guard stops substring(0, 2) from throwing on input shorter than two characters.
			if(rawData.length() < 2)
				return ret;
			
			String sub = rawData.substring(0, 2);
			String one = rawData.substring(0, 1);
			// For example, "05..." is accepted with doubling left on, while "09..." or "9..." is
			// accepted with doubling turned off.
			if(sub.equals("05") || sub.equals("09") || one.equals("9"))
			{
				ret = true;
				if(one.equals("9") || sub.equals("09"))
					multiply = false;	//If 09 or 9
			}
			
		}
		if(barcodeType == 128)
		{
			
		}
		if(barcodeType == 35)
		{
			// Same guard for the four-character prefix.
			if(rawData.length() >= 4)
			{
				String ai = rawData.substring(0, 4);
				if(ai.equals("8110"))
					ret = true;
			}	
		}
		return ret;
	}
	public boolean secondSection()
	{
		return second;
	}
	public boolean thirdSection()
	{
		return third;
	}
	public int getOtherPurchaseRequirement()
	{
		return otherPurchaseType;
	}
	/**
	 * For type 35, each extra section adds one, but the third counts only when the second is also
	 * present. Second and third together give 3; third alone gives 1. Types 13 and 128 give 1, and
	 * unknown types give 0.
	 */
	public int getNumberOfSections()
	{
		int ret = 0;
		
		if(barcodeType == 13)
		{
			ret = 1;
		}
		else if(barcodeType == 128)
		{
			ret = 1;
		}
		else if(barcodeType == 35)
		{
			ret = 1;
			if(second)
				ret++;
			if(third && second)
				ret++;
		}
		
		return ret;
	}
	/**
	 * Section 0 has 4 rows for type 13, which has no offer or expiration row, and 6 rows for types
	 * 128 and 35. Sections 1 and 2 have 3 rows, and anything else has 0.
	 */
	public int getNumberOfRows(int sectionNum)
	{
		int rows = 0;
		
		if(sectionNum == 0)
		{
			if(barcodeType==13)
			{
				rows = 4;
			}
			else if(barcodeType == 128)
			{
				rows = 6;
			}
			else if(barcodeType == 35)
			{
				rows = 6;
			}
		}
		else if(sectionNum == 1 || sectionNum == 2)
		{
			rows = 3;
		}
		
		return rows;
	}
	/**
	 * Row numbering must stay aligned with getRowString, which uses the same section and row
	 * numbers. Returns null for a row outside the layout; any section other than 0 uses the three
	 * requirement names.
	 */
	public String getRowName(int sectionNum, int rowNum)
	{
		String ret = null;
		
		if(sectionNum == 0)
		{
			if(rowNum == 0)
				ret = "Savings";
			else if(rowNum == 1)
				ret = "Manufacture ID";
			else if(rowNum == 2)
				ret = "Family Code";
			else
			{
				if(barcodeType == 13)
				{
					if(rowNum == 3)
						ret = "Doubling Allowed?";
				}
				else
				{
					if(rowNum == 3)
						ret = "Offer Code";
					else if(rowNum == 4)
						ret = "Expiration Date";
					else if(rowNum == 5)
						ret = "Doubling Allowed?";
				}
			}
		}
		else
		{
			if(rowNum == 0)
				ret = "Manufacture ID";
			else if(rowNum == 1)
				ret = "Family Code";
			else if(rowNum == 2)
				ret = "Requirement";
		}
		
		return ret;
	}
	/**
	 * Returns the empty string for any unmatched section or row.
	 */
	public String getRowString(int sectionNum, int rowNum)
	{
		String ret = "";
		
		if(sectionNum == 0)
		{
			if(rowNum == 0)
				ret = getSavingsString();
			else if(rowNum == 1)
				ret = manufacture;
			else if(rowNum == 2)
				ret = familyCode;
			else
			{
				if(barcodeType == 13)
				{
					if(rowNum == 3)
						ret = getDouble();
				}
				else
				{
					if(rowNum == 3)
						ret = offer;
					else if(rowNum == 4)
						ret = expiration;
					else if(rowNum == 5)
						ret = getDouble();
				}
			}
		}
		else if(sectionNum == 1 || sectionNum == 2)
		{
			if(rowNum == 0)
				ret = (sectionNum == 1) ? manufacture2 : manufacture3;
			else if(rowNum == 1)
				ret = (sectionNum == 1) ? familyCode2 : familyCode3;
			else if(rowNum == 2)
			{
				// Read as getSavingsString reads the primary requirement: only code 0 is decoded.
				int purchase = (sectionNum == 1) ? purchase2 : purchase3;
				int code = (sectionNum == 1) ? purchaseCode2 : purchaseCode3;
				ret = "Unable to Decode";
				// For example, purchase2 of 2 with code 0 gives "Buy 2". The code -1, left when no
				// type 1 field was read, gives the fallback.
				if(code == 0)
					ret = "Buy " + Integer.toString(purchase);
			}
		}
		
		return ret;
	}
	/**
	 * Reflects goodCoupon's type 13 adjustment only if goodCoupon has already run.
	 */
	public String getDouble()
	{
		String ret = "NO";
		
		if(multiply)
			ret = "YES";
		
		return ret;
	}
	public String getSavingsString()
	{
		String ret = "Unable to Decode";
		
		if(barcodeType == 13 || barcodeType == 128)
		{
			// Types 13 and 128 read a two-digit code from characters 10 and 11; for example, 76
			// there maps to "$1.00 Off". The string needs at least 12 characters with digits at
			// those places, otherwise substring or parseInt throws.
			String code = rawData.substring(10, 12);
			ret = getEAN13SavingsString(Integer.parseInt(code));
		}
		else if(barcodeType == 35)
		{
			// Types 0 and 6 share the fixed-amount wording, but only with purchase code 0; any
			// other code keeps the fallback.
			if(savingsType == 0||savingsType == 6)
			{
				String finalString = "";
				if(purchaseCode == 0)
				{
					if(purchaseValue > 1)
						finalString += "Buy " + Integer.toString(purchaseValue) + " Get ";
					// savingValue 125 with purchaseValue 2 gives "Buy 2 Get $1.25 Off". A
					// purchaseValue of 1 or 0 drops the Buy prefix, giving "$1.25 Off".
					finalString += "$" + Integer.toString(savingValue/100) + "." + String.format("%02d", savingValue%100) + " Off";
					ret = finalString;
				}
			}
			else if(savingsType == 1)
			{
				String finalString = "Buy ";	//Buy X
				finalString += Integer.toString(purchaseValue);	
				finalString += " Get Up To ";	//Up to $saveValue off
				// savingValue 350 with purchaseValue 3 gives "Buy 3 Get Up To $3.50 Off".
				ret = finalString + String.format("$%d.%02d Off", savingValue/100, savingValue % 100);

			}
			else if(savingsType == 2)
			{
				String finalString = "B";	//BXGYFree
				finalString += Integer.toString(purchaseValue);
				// Here savingValue is a count, so purchaseValue 2 and savingValue 1 give "B2G1
				// Free".
				finalString += "G" + Integer.toString(savingValue);
				finalString += " Free";	//FREE
				if(applyTo == 1)
					finalString += " (Add. Purch. #1 Free)";
				else if(applyTo == 2)
					finalString += " (Add. Purch. #2 Free)";
				ret = finalString;
			}
			else if(savingsType == 5)
			{
				String finalString = "";
				// Here savingValue is a percentage, so 25 gives "25% Off". Savings types not
				// handled here, such as 3 and 4, keep the fallback.
				finalString += Integer.toString(savingValue);	//SaveValue% off
				finalString += "% Off";
				
				if(applyTo == 0)
					finalString += " (1st Qual. Item)";
				else if(applyTo == 1)
					finalString += " (2nd Qual. Item)";
				else if(applyTo == 2)
					finalString += " (3rd Qual. Item)";
				ret = finalString;
			}

		}
		
	
		return ret;
	}
	/**
	 * Maps a code from 0 to 99 to fixed text; any other value keeps "Unknown".
	 */
	public String getEAN13SavingsString(int code)
	{
		String sRet = "Unknown";
		
		switch(code)
		{
			case 0:
				sRet = "Checker Intervention";
				break;
			case 1:
				sRet = "Free Item";
				break;
			case 2:
				sRet = "Buy 4 Get 1 Free";
				break;
			case 3:
				sRet = "$1.10 Off";
				break;
			case 4:
				sRet = "$1.35 Off";
				break;
			case 5:
				sRet = "$1.40 Off";
				break;
			case 6:
				sRet = "$1.60 Off";
				break;
			case 7:
				sRet = "Buy 3 Get $1.50 Off";
				break;
			case 8:
				sRet = "Buy 2 Get $3.00 Off";
				break;
			case 9:
				sRet = "Buy 3 Get $2.00 Off";
				break;
			case 10:
				sRet = "$0.10 Off";
				break;
			case 11:
				sRet = "$1.85 Off";
				break;
			case 12:
				sRet = "$0.12 Off";
				break;
			case 13:
				sRet = "Buy 4 Get $1.00 Off";
				break;
			case 14:
				sRet = "Buy 1 Get 1 Free";
				break;
			case 15:
				sRet = "$0.15 Off";
				break;
			case 16:
				sRet = "Buy 2 Get 1 Free";
				break;
			case 17:
				sRet = "Future Use";
				break;
			case 18:
				sRet = "$2.60 Off";
				break;
			case 19:
				sRet = "Buy 3 Get 1 Free";
				break;
			case 20:
				sRet = "$0.20 Off";
				break;
			case 21:
				sRet = "Buy 2 Get $0.35 Off";
				break;
			case 22:
				sRet = "Buy 2 Get $0.40 Off";
				break;
			case 23:
				sRet = "Buy 2 Get $0.45 Off";
				break;
			case 24:
				sRet = "Buy 2 Get $0.50 Off";
				break;
			case 25:
				sRet = "$0.25 Off";
				break;
			case 26:
				sRet = "$2.85 Off";
				break;
			case 27:
				sRet = "Future Use";
				break;
			case 28:
				sRet = "Buy 2 Get $0.55 Off";
				break;
			case 29:
				sRet = "$0.29";
				break;
			case 30:
				sRet = "$0.30 Off";
				break;
			case 31:
				sRet = "Buy 2 Get $0.60 Off";
				break;
			case 32:
				sRet = "Buy 2 Get $0.75 Off";
				break;
			case 33:
				sRet = "Buy 2 Get $1.00 Off";
				break;
			case 34:
				sRet = "Buy 2 Get $1.25 Off";
				break;
			case 35:
				sRet = "$0.35";
				break;
			case 36:
				sRet = "Buy 2 Get $1.50 Off";
				break;
			case 37:
				sRet = "Buy 3 Get $0.25 Off";
				break;
			case 38:
				sRet = "Buy 3 Get $0.3 Off";
				break;
			case 39:
				sRet = "$0.39 Off";
				break;
			case 40:
				sRet = "$0.40 Off";
				break;
			case 41:
				sRet = "Buy 3 Get $0.50 Off";
				break;
			case 42:
				sRet = "Buy 3 Get $1.00 Off";
				break;
			case 43:
				sRet = "Buy 2 Get $1.10 Off";
				break;
			case 44:
				sRet = "Buy 2 Get $1.35 Off";
				break;
			case 45:
				sRet = "$0.45 Off";
				break;
			case 46:
				sRet = "Buy 2 Get $1.60 Off";
				break;
			case 47:
				sRet = "Buy 2 Get $1.75 Off";
				break;
			case 48:
				sRet = "Buy 2 Get $1.85 Off";
				break;
			case 49:
				sRet = "$0.49 Off";
				break;
			case 50:
				sRet = "$0.50 Off";
				break;
			case 51:
				sRet = "Buy 2 Get $2.00 Off";
				break;
			case 52:
				sRet = "Buy 3 Get $0.55 Off";
				break;
			case 53:
				sRet = "Buy 2 Get $0.10 Off";
				break;
			case 54:
				sRet = "Buy 2 Get $0.15 Off";
				break;
			case 55:
				sRet = "$0.55 Off";
				break;
			case 56:
				sRet = "Buy 2 Get $0.20 Off";
				break;
			case 57:
				sRet = "Buy 2 Get $0.25 Off";
				break;
			case 58:
				sRet = "Buy 2 Get $0.30 Off";
				break;
			case 59:
				sRet = "$0.59 Off";
				break;
			case 60:
				sRet = "$0.60 Off";
				break;
			case 61:
				sRet = "$10.00 Off";
				break;
			case 62:
				sRet = "$9.50 Off";
				break;
			case 63:
				sRet = "$9.00 Off";
				break;
			case 64:
				sRet = "$8.50 Off";
				break;
			case 65:
				sRet = "$0.65 Off";
				break;
			case 66:
				sRet = "$8.00 Off";
				break;
			case 67:
				sRet = "$7.50 Off";
				break;
			case 68:
				sRet = "$7.00 Off";
				break;
			case 69:
				sRet = "$0.69 Off";
				break;
			case 70:
				sRet = "$0.70 Off";
				break;
			case 71:
				sRet = "$6.50 Off";
				break;
			case 72:
				sRet = "$6.00 Off";
				break;
			case 73:
				sRet = "$5.50 Off";
				break;
			case 74:
				sRet = "$5.00 Off";
				break;
			case 75:
				sRet = "$0.75 Off";
				break;
			case 76:
				sRet = "$1.00 Off";
				break;
			case 77:
				sRet = "$1.25 Off";
				break;
			case 78:
				sRet = "$1.50 Off";
				break;
			case 79:
				sRet = "$0.79 Off";
				break;
			case 80:
				sRet = "$0.80 Off";
				break;
			case 81:
				sRet = "$1.75 Off";
				break;
			case 82:
				sRet = "$2.00 Off";
				break;
			case 83:
				sRet = "$2.25 Off";
				break;
			case 84:
				sRet = "$2.50 Off";
				break;
			case 85:
				sRet = "$0.85 Off";
				break;
			case 86:
				sRet = "$2.75 Off";
				break;
			case 87:
				sRet = "$3.00 Off";
				break;
			case 88:
				sRet = "$3.25 Off";
				break;
			case 89:
				sRet = "$0.89 Off";
				break;
			case 90:
				sRet = "$0.90 Off";
				break;
			case 91:
				sRet = "$3.50 Off";
				break;
			case 92:
				sRet = "$3.75 Off";
				break;
			case 93:
				sRet = "$4.00 Off";
				break;
			case 94:
				sRet = "Future Use";
				break;
			case 95:
				sRet = "$0.95 Off";
				break;
			case 96:
				sRet = "$4.50 Off";
				break;
			case 97:
				sRet = "Future Use";
				break;
			case 98:
				sRet = "Buy 2 Get $0.65 Off";
				break;
			case 99:
				sRet = "$0.99 Off";
				break;
		}
		
		return sRet;
	}
	/**
	 * Walks the string with nIndex as a cursor, reading fields in a fixed order. A length-prefixed
	 * field is one digit giving the width, followed by that many digits. A required field that
	 * runs past the end returns early, keeping what was already set and the fallbacks for the
	 * rest.
	 */
	public void decodeDataBar()
	{
		if(barcodeType == 35)
		{
			int nIndex;
			int nSize;
			
			boolean bAllDigit = true;
			// Any non-digit leaves every field at its fallback, so parseInt below only ever sees
			// digits.
			for(char ch : rawData.toCharArray())
			{
				if(Character.isDigit(ch) == false)
					bAllDigit = false;
			}
			
			if(bAllDigit)
			{
				//Start Coded section
				if(rawData.length() >= 4)
				{
					nIndex = 4;
					
					String ai = rawData.substring(0, 4);
					if(ai.equals("8110"))
					{
						//Manufacture
						nSize = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
						nIndex += 1;
						if(nSize < 0 || nSize > 6)
						{
							return;
						}
						
						nSize = nSize + 6;
						if(rawData.length() >= nIndex + nSize)
						{
							manufacture = rawData.substring(nIndex, nIndex + nSize);
							nIndex += nSize;
						}
						else
						{
							return;
						}
						
						//Offer
						nSize = 6;
						if(rawData.length() >= nIndex + nSize)
						{
							offer = rawData.substring(nIndex, nIndex + nSize);
							nIndex += nSize;
						}
						else
						{
							return;
						}
						
						//Saving Value
						if(nIndex >= rawData.length())
							return;
						// For example, "3125" here gives width 3 and savingValue 125.
						nSize = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
						nIndex += 1;
						if(rawData.length() >= nIndex + nSize)
						{
							savingValue = Integer.parseInt(rawData.substring(nIndex, nIndex + nSize));
							nIndex += nSize;
						}
						else
						{
							return;
						}
						
						
						//Purchase Value
						if(nIndex >= rawData.length())
							return;
						// The purchase value uses the same width-prefixed layout as the saving
						// value.
						nSize = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
						nIndex += 1;
						if(rawData.length() >= nIndex + nSize)
						{
							purchaseValue = Integer.parseInt(rawData.substring(nIndex, nIndex + nSize));
							nIndex += nSize;
						}
						else
						{
							return;
						}
						
						//Purchase Code
						if(nIndex >= rawData.length())
							return;
						// The purchase code is a single digit with no width prefix.
						purchaseCode = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
						nIndex += 1;
						
						//Family Code
						nSize = 3;
						if(rawData.length() >= nIndex + nSize)
						{
							familyCode = rawData.substring(nIndex, nIndex + nSize);
							nIndex += nSize;
						}
						else
						{
							return;
						}
						
						// Optional fields follow, each led by one type digit. The loop needs at
						// least two characters left, so a lone trailing digit is ignored. A field
						// cut short stops the loop.
						while(nIndex+1 < rawData.length())
						{
							int nFieldType = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
							nIndex += 1;
							
							if(nFieldType == 1)
							{
								second = true;
								
								//Other Purchaser Requirement
								otherPurchaseType = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1;
								if(nIndex >= rawData.length())
									break;
								
								//Other Purchaser Amount
								nSize = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1;
								// The amount, code and family code must all be there.
								if(rawData.length() < nIndex + nSize + 4)
									break;
								purchase2 = Integer.parseInt(rawData.substring(nIndex, nIndex + nSize));
								nIndex += nSize;
								
								//Other Purchaser Code
								purchaseCode2 = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1;
								
								//Family Code
								familyCode2 = rawData.substring(nIndex, nIndex + 3);
								nIndex += 3;
								
								if(nIndex >= rawData.length())
								{
									second = false;
									break;
								}
								
								//Manufacture ID
								nSize = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1;
								// An out-of-range width skips only the manufacturer part, and the
								// loop goes on to the next type digit.
								if(nSize < 0 || nSize > 6)
								{
									continue;
								}
								
								nSize = nSize + 6;
								if(rawData.length() >= nIndex + nSize)
								{
									manufacture2 = rawData.substring(nIndex, nIndex + nSize);
									nIndex += nSize;
								}
								else
								{
									break;
								}
							}
							else if(nFieldType == 2)
							{
								// Same layout as type 1 without the requirement digit, filling the
								// third-section fields.
								third = true;
								
								//Other Purchaser Amount
								nSize = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1;
								if(rawData.length() < nIndex + nSize + 4)
									break;
								purchase3 = Integer.parseInt(rawData.substring(nIndex, nIndex + nSize));
								nIndex += nSize;
								
								//Other Purchaser Code
								purchaseCode3 = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1;
								
								//Family Code
								familyCode3 = rawData.substring(nIndex, nIndex + 3);
								nIndex += 3;
								
								if(nIndex >= rawData.length())
								{
									third = false;
									break;
								}
								
								//Manufacture ID
								nSize = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1;
								if(nSize < 0 || nSize > 6)
								{
									continue;
								}
								
								nSize = nSize + 6;
								if(rawData.length() >= nIndex + nSize)
								{
									manufacture3 = rawData.substring(nIndex, nIndex + nSize);
									nIndex += nSize;
								}
								else
								{
									break;
								}
								
							}
							else if(nFieldType == 3)
							{
								//Expiration Date
								if(rawData.length() < nIndex + 6)
									break;
								String sYear = rawData.substring(nIndex, nIndex + 2);
								nIndex += 2;
								int nMonth = Integer.parseInt(rawData.substring(nIndex, nIndex + 2));
								nIndex += 2;
								
								String sMonth = "";
								switch(nMonth)
								{
									case 1:
										sMonth = "Jan";
										break;
									case 2:
										sMonth = "Feb";
										break;
									case 3:
										sMonth = "Mar";
										break;
									case 4:
										sMonth = "Apr";
										break;
									case 5:
										sMonth = "May";
										break;
									case 6:
										sMonth = "Jun";
										break;
									case 7:
										sMonth = "Jul";
										break;
									case 8:
										sMonth = "Aug";
										break;
									case 9:
										sMonth = "Sep";
										break;
									case 10:
										sMonth = "Oct";
										break;
									case 11:
										sMonth = "Nov";
										break;
									case 12:
										sMonth = "Dec";
										break;
								}
								
								String sDay = rawData.substring(nIndex, nIndex + 2);
								nIndex += 2;
								expiration = sMonth + " " + sDay + ", " + "20" + sYear;
							}
							else if(nFieldType == 4)
							{
								//Start Date
								nIndex += 6;
								
							}
							else if(nFieldType == 5)
							{
								//Offer Category
								nIndex += Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1 + 6;
							}
							else if(nFieldType == 6)
							{
								//Customer Segmentation
								nIndex += Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1 + 6;
							}
							else if(nFieldType == 9)
							{
								//Savings Type
								if(rawData.length() < nIndex + 4)
									break;
								savingsType = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1;
								
								//Apply To, then skip one digit before the multiply flag
								applyTo = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 2;
								
								int mult = Integer.parseInt(rawData.substring(nIndex, nIndex + 1));
								nIndex += 1;
								
								if(mult == 1)
									multiply = false;
							}
							else
							{
								// For an unknown type digit, such as 0, 7 or 8, moving the cursor
								// past the end makes the loop condition fail and ends the walk.
								nIndex = rawData.length() + 10;
							}
						}
					}
				}
			}
		}
	}

}
