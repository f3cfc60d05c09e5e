/*
 * Plain enum constants with no codes or messages attached; ordinals follow the listed order.
 */
package com.ue.ad.lib.api;

/**
 * Ad outcome reported through AdCallback.
 */
public enum AdResult {
    ERROR, CLOSE, OPEN, CLICK, COMPLETE, REWARD
}
