package com.engine.jucailin.util;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PageUidFactory {

    /**
     * A page uid for a page name, the same for the same name.
     */
    public static String getHrmPageUid(String pageName) {
        return UUID.nameUUIDFromBytes(("Hrm:" + pageName).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
