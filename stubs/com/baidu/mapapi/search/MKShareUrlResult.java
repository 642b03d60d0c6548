// Stand-in for the map SDK's MKShareUrlResult: a listener parameter type this app never receives.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
