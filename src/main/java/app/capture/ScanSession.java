/*
 * Declares the contract for one scan session: values that callers update as the scan progresses,
 * values the implementation fixes, and a stop method. Every member is abstract, so timing, units
 * and what stop() does to the Job are left to implementations.
 */
package app.capture;

import camera.FrameAnalyzer;

import app.detection.checks.ScreenResolver;

import kotlinx.coroutines.Job;

/**
 * Internal session interface for managing one identity scan lifecycle.
 */
public interface ScanSession {
    /**
     * Returns the current attempt index for this scan session.
     */
    int getIndex();

    /**
     * Sets the current attempt index for this scan session.
     *
     * @param value The new attempt index.
     */
    void setIndex(int value);

    /**
     * This value is read-only here, since the interface gives no setter and fixes no unit.
     */
    long getDuration();

    /**
     * Returns whether this scan session is currently active.
     */
    boolean isActive();

    /**
     * Sets whether this scan session is currently active.
     *
     * @param active True if active, otherwise false.
     */
    void setActive(boolean active);

    /**
     * This is also read-only, with no setter declared.
     */
    int getRetryCount();

    /**
     * Returns the frame analyzer for this session.
     */
    FrameAnalyzer getAnalyzer();

    /**
     * Returns the screen resolver associated with this session.
     */
    ScreenResolver getListener();

    /**
     * Returns the coroutine Job associated with this scan session.
     */
    Job getJob();

    /**
     * Sets the coroutine Job associated with this scan session.
     *
     * @param job The coroutine Job.
     */
    void setJob(Job job);

    /**
     * Stops the scan session.
     */
    void stop();
}
