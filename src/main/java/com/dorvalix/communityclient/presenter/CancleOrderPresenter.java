/*
 * Declares a class with no fields or methods in the presenter package.
 */
package com.dorvalix.communityclient.presenter;

public class CancleOrderPresenter {

}
