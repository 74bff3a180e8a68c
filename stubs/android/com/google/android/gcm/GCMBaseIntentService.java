// Stand-in for the GCM client library's base service (not served by any registry): dispatches the
// push service's registration and message intents to the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_MESSAGE_TYPE = "message_type";
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";

	/**
	 * The sender ids are ignored here. The GCM library's base service keeps them for registration.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	// Answers whether to retry; the stand-in push service never retries by itself.
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String error = intent.getStringExtra(EXTRA_ERROR);
			String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
			if (error != null) {
				if (onRecoverableError(context, error))
					return;
				onError(context, error);
			} else if (unregistered != null) {
				onUnregistered(context, unregistered);
			} else {
				onRegistered(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
			}
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			if ("deleted_messages".equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE))) {
				onDeletedMessages(context, intent.getIntExtra(EXTRA_TOTAL_DELETED, 0));
			} else {
				onMessage(context, intent);
			}
		}
	}
}
