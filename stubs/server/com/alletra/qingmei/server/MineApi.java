package com.alletra.qingmei.server;

/** Endpoints of one area of the app (see jobs.md §5.2). */
class MineApi {
    static void register(LocalServer s) {
    }
}
