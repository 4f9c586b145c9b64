package com.talvavia.dysdk.ui.widget;

/**
 * The floating view's type; the SDK shows none.
 */
public class FloatView2 {
}
