package com.dorratro.sdk.data;

import java.util.HashMap;

/**
 * The game's role fields (role_id, role_level, role_name, server_id, server_name), filled by the
 * caller and read with get and getOrDefault.
 */
public class RoleData extends HashMap<String, String> {
}
