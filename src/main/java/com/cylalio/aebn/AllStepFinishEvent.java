package com.cylalio.aebn;

/**
 * EventBus event: a preview (DIY) dress-up reached its last step (ALL_STEP_FINSH).
 */
public class AllStepFinishEvent {
}
