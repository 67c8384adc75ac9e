/*
 * Returns a per-device UUID built from the telephony device id, cached in a static field for later
 * calls.
 */
package com.dravitix.crazybrain.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtils {
	/**
	 * Cached result; it stays null until a device id has been read.
	 */
	private static UUID uuid = null;

	public static UUID getDeviceUUID(final Context context) {
		if (context == null)
			return null;
		if (uuid == null) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			// With no device id nothing is cached, so this call returns null and the next call
			// tries again.
			if (deviceId != null)
				uuid = UUID.nameUUIDFromBytes(deviceId.getBytes());
		}
		return uuid;
	}
}
