package com.dorvalix.communityclient.interfaces;

/**
 * Named by ModifyAddressContract only; nothing implements or calls it yet.
 */
public interface ModifyAddressListener {
}
