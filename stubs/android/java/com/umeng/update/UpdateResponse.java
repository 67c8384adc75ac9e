/*
 * Stand-in for the Umeng update SDK (not served by any registry): an update check's answer.
 */
package com.umeng.update;

public class UpdateResponse {
}
