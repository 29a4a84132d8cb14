package com.syvinex.bean;

/**
 * EventBus event: the bottom bar of the home screen changed, so the mode-choose page refreshes its
 * model tiles (unlocks and prices may have changed meanwhile).
 */
public class BottomChangeEvent {
}
