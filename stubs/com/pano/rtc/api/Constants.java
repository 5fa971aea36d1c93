/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

/**
 * Result codes and the enum types of the SDK's calls and callbacks. Types the app only passes
 * through (its callbacks receive them and ignore them) have no values here.
 */
public class Constants {

    /** Result of a call, or the reason carried by a channel callback. */
    public enum QResult {
        OK(0),
        /** A token, channel id or user id was missing. */
        InvalidArgs(-2),
        /** The call needs a joined channel (or an available message service). */
        InvalidState(-3),
        /** The server no longer accepts this user in the channel; the app then sends the user to log in again. */
        UserRejected(-104);

        private final int value;

        QResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** State of the message service of a channel joined with the message flag. */
    public enum MessageServiceState {
        Unavailable,
        Available
    }

    /** Video sizes, smallest first. */
    public enum VideoProfileType {
        Lowest,
        Low,
        Standard,
        HD720P,
        HD1080P
    }

    /** Role of this user on the whiteboard. */
    public enum WBRoleType {
        Viewer
    }

    /** Why a remote user left the channel. */
    public enum UserLeaveReason {
        Normal
    }

    public enum WBImageState {
    }

    public enum VideoDeviceType {
    }

    public enum VideoDeviceState {
    }

    public enum VideoCaptureState {
    }

    public enum MediaSubscribeResult {
    }

    public enum AudioDeviceType {
    }

    public enum AudioDeviceState {
    }

    public enum QualityRating {
    }

    public enum FailoverState {
    }

    public enum AudioCallType {
    }
}
