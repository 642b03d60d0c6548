// Stand-in for the map SDK's MKDrivingRouteResult: the plans a driving search found.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
	private final MKRoutePlan[] plans;

	MKDrivingRouteResult(MKRoutePlan... plans) {
		this.plans = plans;
	}

	public MKRoutePlan getPlan(int index) {
		return plans[index];
	}
}
