// Stand-in for AgentWeb's AgentWebPermissions: the camera permission group.
package com.just.agentweb;

import android.Manifest;

public class AgentWebPermissions {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};
}
