/*
 * Keeps the user's stored gift card codes as one comma-separated preference string under
 * "GIFTCARD_VOUCHERS", plus static payment settings. getGiftcards splits that string into a list,
 * addGiftcard and removeGiftcard edit a copy of it, and saveVouchersToGlobals joins the list back
 * and writes it.
 */
package com.fenvarix.aquanailbar.giftcards;

import android.content.Context;

import com.fenvarix.aquanailbar.constants.Globals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GiftcardGlobals {
	public static String clientId;
	public static String paypalEmail;
	public static String STRIPE_PUBLISH_KEY="";
	public static String STRIPE_SECRET_KEY="";
	public static String BLUEFIN_ACCOUNT_ID="";
	public static String BLUEFIN_API_KEY="";
	/**
	 * Returns 1 after appending and saving a new code, or 0 without writing when the code is
	 * already stored; matching is exact and case-sensitive.
	 */
	public static int addGiftcard(Context ctx, String giftcard) {
		List<String> vouchers = new ArrayList<String>();		
		for(String s: getGiftcards(ctx))
		{
			vouchers.add(s);
		}		
		if(!vouchers.contains(giftcard)) {
			vouchers.add(giftcard);		
			saveVouchersToGlobals(ctx, vouchers);
			return 1;
		}else{
			return 0;
		}
	}
	
	
	public static List<String> getGiftcards(Context ctx) {
		List<String> vouchers = new ArrayList<String>();
		String voucherStr=Globals.loadPreferences(ctx,  "GIFTCARD_VOUCHERS");	

		// An empty string yields an empty list, and a string without commas yields a single entry,
		// e.g. "A1" gives [A1].
		if(voucherStr.length()==0)
		{
			return vouchers;
		}
		else if(voucherStr.length()>0 && !voucherStr.contains(","))
		{
			vouchers.add(voucherStr);
			return vouchers;
		}	
		else
		{
			// "A1,B2" gives [A1, B2] in a fixed-size list; a code that contains a comma comes back
			// as two entries.
			vouchers = Arrays.asList(voucherStr.split(","));
		}
		return vouchers;
	}
	
	
	public static void removeGiftcard(Context ctx, String giftcard) {
		// copy, since getGiftcards may return a fixed-size list
		List<String> vouchers = new ArrayList<String>(getGiftcards(ctx));
		if(vouchers.contains(giftcard))
		{
			vouchers.remove(giftcard);
		}
		
		saveVouchersToGlobals(ctx, vouchers);
	}

	public static void saveVouchersToGlobals(Context ctx, List<String> vouchers) {
		String finalString="";
		for(int i=0;i<vouchers.size();i++)
		{
			// Empty codes are dropped, so ["A1", "", "B2"] is saved as "A1,B2", and an empty list
			// saves the empty string, which getGiftcards reads back as no cards.
			if(vouchers.get(i).length()>0)
			{
				if(finalString.length()==0)
				{
					finalString=vouchers.get(i);
				}
				else
				{
					finalString=finalString + "," + vouchers.get(i);
				}
			}
		}
		Globals.savePreferences(ctx, "GIFTCARD_VOUCHERS", finalString);
	}
}
