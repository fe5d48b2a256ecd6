package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's error answer; the app reads nothing from it.
 */
public class UiError {
}
