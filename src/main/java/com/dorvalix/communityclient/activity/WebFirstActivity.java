package com.dorvalix.communityclient.activity;

/**
 * The page a link returned by JH.app_return_link opens (extra url): a WebActivity of its own.
 */
public class WebFirstActivity extends WebActivity {
}
