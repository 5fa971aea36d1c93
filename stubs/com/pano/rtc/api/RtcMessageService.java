/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

import android.os.Handler;
import android.os.Looper;

import com.pano.rtc.api.model.RtcPropertyAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages between the users of a channel and the channel's properties. The service is available
 * while the engine is in a channel joined with {@link RtcChannelConfig#SERVICE_MESSAGE}. It keeps
 * every message sent and broadcast; what the other users send, and the properties they set, come
 * in through {@link #deliverUserMessage} and {@link #deliverPropertyChanged}. Callbacks run on the
 * main thread.
 */
public class RtcMessageService {
    private static final String TAG = "RtcMessageService";

    /** Events of the message service. */
    public interface Callback {
        void onServiceStateChanged(Constants.MessageServiceState state, Constants.QResult reason);

        void onUserMessage(long userId, byte[] data);

        void onPropertyChanged(RtcPropertyAction[] props);
    }

    /** A message sent to one user. */
    public static class SentMessage {
        public final long userId;
        public final byte[] data;

        SentMessage(long userId, byte[] data) {
            this.userId = userId;
            this.data = data;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SentMessage> sentMessages = new ArrayList<>();
    private final List<byte[]> broadcastMessages = new ArrayList<>();
    private final Map<String, byte[]> properties = new LinkedHashMap<>();
    private Callback callback;
    private boolean available;
    private long selfUserId;

    RtcMessageService() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Sends to every user of the channel. With sendBack this user receives it too, through
     * onUserMessage with its own user id.
     */
    public Constants.QResult broadcastMessage(byte[] data, boolean sendBack) {
        if (!available) {
            return Constants.QResult.InvalidState;
        }
        broadcastMessages.add(data);
        if (sendBack) {
            final long from = selfUserId;
            post(() -> callback.onUserMessage(from, data));
        }
        return Constants.QResult.OK;
    }

    /** Sends to one user. */
    public Constants.QResult sendMessage(long userId, byte[] data) {
        if (!available) {
            return Constants.QResult.InvalidState;
        }
        sentMessages.add(new SentMessage(userId, data));
        return Constants.QResult.OK;
    }

    /** Messages sent to single users, oldest first. */
    public List<SentMessage> getSentMessages() {
        return Collections.unmodifiableList(sentMessages);
    }

    /** Messages broadcast to the channel, oldest first. */
    public List<byte[]> getBroadcastMessages() {
        return Collections.unmodifiableList(broadcastMessages);
    }

    /** The current value of a channel property, or null. */
    public byte[] getProperty(String name) {
        return properties.get(name);
    }

    public boolean isAvailable() {
        return available;
    }

    /** The other side: a user of the channel sends this user a message (dropped while unavailable). */
    public void deliverUserMessage(long fromUserId, byte[] data) {
        if (available) {
            post(() -> callback.onUserMessage(fromUserId, data));
        }
    }

    /**
     * The other side: a user sets a channel property. The value is kept; a user that joins later
     * receives it at join.
     */
    public void deliverPropertyChanged(String name, byte[] value) {
        properties.put(name, value);
        if (available) {
            post(() -> callback.onPropertyChanged(new RtcPropertyAction[]{action(name, value)}));
        }
    }

    /** The channel was joined: the service becomes available and the current properties arrive, one per callback. */
    void start(long userId) {
        selfUserId = userId;
        available = true;
        post(() -> callback.onServiceStateChanged(Constants.MessageServiceState.Available, Constants.QResult.OK));
        for (Map.Entry<String, byte[]> property : properties.entrySet()) {
            RtcPropertyAction[] actions = {action(property.getKey(), property.getValue())};
            post(() -> callback.onPropertyChanged(actions));
        }
    }

    /** The channel was left. */
    void stop(Constants.QResult reason) {
        if (!available) {
            return;
        }
        available = false;
        post(() -> callback.onServiceStateChanged(Constants.MessageServiceState.Unavailable, reason));
    }

    private static RtcPropertyAction action(String name, byte[] value) {
        RtcPropertyAction action = new RtcPropertyAction();
        action.propName = name;
        action.propValue = value;
        return action;
    }

    private void post(Runnable call) {
        mainHandler.post(() -> {
            if (callback != null) {
                call.run();
            }
        });
    }
}
