package com.jalnotra.interfaces;

/** Kept on the ad views beside OnAdListener; nothing dispatches to it. */
public interface AdEventListener {
}
