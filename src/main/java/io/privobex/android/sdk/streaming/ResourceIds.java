/*
 * Holds int constants in two nested groups, one named for shaders and one for strings. Being
 * static final primitives, they are compile-time constants inlined into the code that uses them,
 * so after changing a value, the code using it must be recompiled.
 */
package io.privobex.android.sdk.streaming;

public final class ResourceIds {

    public static final class ShaderIds {
        public static final int per_pixel_fragment_shader = 0x7f0c0000;
        public static final int per_pixel_fragment_shader_bitmap = 0x7f0c0001;
        public static final int per_pixel_fragment_shader_bitmap_fbo = 0x7f0c0002;
        public static final int per_pixel_fragment_shader_cubemap = 0x7f0c0003;
        public static final int per_pixel_vertex_shader = 0x7f0c0004;
    }

    public static final class StringIds {
        public static final int app_name = 0x7f0d001d;
        public static final int common_google_play_services_unknown_issue = 0x7f0d004c;
        public static final int hint_need_screencast_session = 0x7f0d0089;
        public static final int status_bar_notification_info_overflow = 0x7f0d00bc;
        public static final int tray__authority = 0x7f0d00c3;
    }
}
