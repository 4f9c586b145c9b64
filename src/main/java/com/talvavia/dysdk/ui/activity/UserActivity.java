package com.talvavia.dysdk.ui.activity;

/**
 * SKELETON: the login helper writes this class.
 */
public class UserActivity extends BaseActivity {
}
