package com.dorvalix.communityclient.view;

/**
 * Marker of the views that presenters fill.
 */
public interface IBaseView {
}
