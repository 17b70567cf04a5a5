package com.lanbeza.active.repo.course;

import org.json.JSONObject;

/**
 * Result of BrytonRouteRepository.getElevations: the route with its heights filled in, or a
 * failure code (BrytonRouteRepository.FAIL_*; the callers use 3 for no network).
 */
public abstract class BrytonRouteRepositoryHandler {

    public abstract void onComplete(JSONObject jsonOutObject);

    public abstract void onFail(int code);
}
