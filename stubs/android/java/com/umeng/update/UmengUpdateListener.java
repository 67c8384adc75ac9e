/*
 * Stand-in for the Umeng update SDK (not served by any registry): told the result of a check.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
