/*
 * Single-method listener through which ad requests report their outcome.
 */
package com.ue.ad.lib.api;

/**
 * Ad Callback
 * 
 */

public interface AdCallback {
	void result(AdResult result, String message);
}
