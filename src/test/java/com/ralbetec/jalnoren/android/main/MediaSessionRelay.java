package com.ralbetec.jalnoren.android.main;

import android.content.Context;
import android.content.pm.ParceledListSlice;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.ResultReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The part of the system's media session service that the app's player needs, as the system joins a media
 * controller to its session: under Robolectric a controller's transport calls and a session's metadata and
 * playback state go to a system binder that does nothing. These shadows join them inside the process: a
 * controller's transport calls that the app makes (play, pause, stop, play and prepare from a media id, skip to
 * next and previous, seek, custom actions such as the compat controller's repeat mode) and its commands reach the
 * session of its token through the session's own callback stub (as the system's call would, on the session's
 * handler), and a session's metadata,
 * playback state and queue reach the controllers of its token. The start command and a test that plays
 * through the app's player name them in {@code @Config(shadows = {MediaSessionRelay.Session.class,
 * MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class})}.
 */
public final class MediaSessionRelay {

    private static final List<MediaSession> SESSIONS = new CopyOnWriteArrayList<>();
    private static final List<MediaController> CONTROLLERS = new CopyOnWriteArrayList<>();
    private static final Map<MediaSession.Token, List<MediaSession.QueueItem>> QUEUES = new ConcurrentHashMap<>();

    private MediaSessionRelay() {
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        private MediaSession session;

        /** A session that takes a callback takes the controllers' calls. */
        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            Reflector.reflector(SessionReflector.class, session).setCallback(callback, handler);
            if (!SESSIONS.contains(session)) {
                SESSIONS.add(session);
            }
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            Reflector.reflector(SessionReflector.class, session).setMetadata(metadata);
            for (ShadowMediaController controller : controllersOf(session.getSessionToken())) {
                controller.executeOnMetadataChanged(metadata);
            }
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> queue) {
            Reflector.reflector(SessionReflector.class, session).setQueue(queue);
            QUEUES.put(session.getSessionToken(), queue == null ? new ArrayList<>() : new ArrayList<>(queue));
            for (MediaController controller : CONTROLLERS) {
                if (session.getSessionToken().equals(controller.getSessionToken())) {
                    ReflectionHelpers.callInstanceMethod(controller, "postMessage",
                            ClassParameter.from(int.class, ReflectionHelpers.getStaticField(MediaController.class, "MSG_UPDATE_QUEUE")),
                            ClassParameter.from(Object.class, new ParceledListSlice<>(QUEUES.get(session.getSessionToken()))),
                            ClassParameter.from(Bundle.class, null));
                }
            }
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            Reflector.reflector(SessionReflector.class, session).setPlaybackState(state);
            for (ShadowMediaController controller : controllersOf(session.getSessionToken())) {
                controller.executeOnPlaybackStateChanged(state);
            }
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        private MediaController controller;

        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            CONTROLLERS.add(controller);
        }

        @Implementation
        protected List<MediaSession.QueueItem> getQueue() {
            return QUEUES.get(controller.getSessionToken());
        }

        @Implementation
        protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
            toSession(controller, "onCommand", ClassParameter.from(String.class, command), ClassParameter.from(Bundle.class, args),
                    ClassParameter.from(ResultReceiver.class, cb));
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport {
        @RealObject
        private MediaController.TransportControls controls;

        @Implementation
        protected void play() {
            toSession("onPlay");
        }

        @Implementation
        protected void pause() {
            toSession("onPause");
        }

        @Implementation
        protected void stop() {
            toSession("onStop");
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            toSession("onPlayFromMediaId", ClassParameter.from(String.class, mediaId), ClassParameter.from(Bundle.class, extras));
        }

        @Implementation
        protected void prepareFromMediaId(String mediaId, Bundle extras) {
            toSession("onPrepareFromMediaId", ClassParameter.from(String.class, mediaId), ClassParameter.from(Bundle.class, extras));
        }

        @Implementation
        protected void skipToNext() {
            toSession("onNext");
        }

        @Implementation
        protected void skipToPrevious() {
            toSession("onPrevious");
        }

        @Implementation
        protected void seekTo(long position) {
            toSession("onSeekTo", ClassParameter.from(long.class, position));
        }

        /** The compat controller's repeat mode, among others, comes as a custom action. */
        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            toSession("onCustomAction", ClassParameter.from(String.class, action), ClassParameter.from(Bundle.class, args));
        }

        private void toSession(String method, ClassParameter<?>... arguments) {
            MediaSessionRelay.toSession(ReflectionHelpers.getField(controls, "this$0"), method, arguments);
        }
    }

    /** The session's callback stub takes the call as it takes the system's, with the caller's identity first. */
    private static void toSession(MediaController controller, String method, ClassParameter<?>... arguments) {
        for (MediaSession session : SESSIONS) {
            if (session.getSessionToken().equals(controller.getSessionToken())) {
                ClassParameter<?>[] all = new ClassParameter<?>[arguments.length + 3];
                all[0] = ClassParameter.from(String.class, RuntimeEnvironment.getApplication().getPackageName());
                all[1] = ClassParameter.from(int.class, Process.myPid());
                all[2] = ClassParameter.from(int.class, Process.myUid());
                System.arraycopy(arguments, 0, all, 3, arguments.length);
                ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(session, "mCbStub"), method, all);
            }
        }
    }

    private static List<ShadowMediaController> controllersOf(MediaSession.Token token) {
        List<ShadowMediaController> found = new CopyOnWriteArrayList<>();
        for (MediaController controller : CONTROLLERS) {
            if (token.equals(controller.getSessionToken())) {
                found.add(Shadow.extract(controller));
            }
        }
        return found;
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);

        @Direct
        void setMetadata(MediaMetadata metadata);

        @Direct
        void setPlaybackState(PlaybackState state);

        @Direct
        void setQueue(List<MediaSession.QueueItem> queue);
    }
}
