/*
 * Reads each SMS from an incoming broadcast and looks for a six-digit code. For each message it
 * sends a local broadcast with action "otp", whose "message" extra holds the code, or "" when none
 * is found.
 */
package com.peltezo.vidalhealth.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.text.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {

	public SmsReceiver() {
		SmsManager.getDefault();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			try {
				Object[] pdus = (Object[]) bundle.get("pdus");
				// One broadcast can carry several PDUs, and each one sends its own local
				// broadcast.
				for (int i = 0; i < pdus.length; i++) {
					SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);

					sms.getDisplayOriginatingAddress();
					String msg_body = sms.getDisplayMessageBody();

					// Keep the first six digits of a message that contains a six-digit code
					Matcher m = Pattern.compile(".\\d{6}.").matcher(msg_body);
					String msg_number = "";
					if(m.find()) {
						// Every non-digit is stripped and the first six digits are kept, so "Code
						// 123456 valid" gives "123456". The pattern needs a character on each side
						// of the six digits.
						msg_number = msg_body.replaceAll("[^0-9]", "").substring(0,6);
					}

					Intent getOtpMessageIntent = new Intent("otp");
					getOtpMessageIntent.putExtra("message",msg_number);
					LocalBroadcastManager.getInstance(context).sendBroadcast(getOtpMessageIntent);

				}

			} catch (Exception e) {
                // Any failure, such as a missing "pdus" extra, is only logged with this prefix.
                CommonUtils.logExceptionWithPrefix("Exception smsReceiver", e);

			}
		}
	}
}
