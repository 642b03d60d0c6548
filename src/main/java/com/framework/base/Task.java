/*
 * Generic operation contract that takes any number of parameters and returns one result.
 */
package com.framework.base;

public interface Task<Params, Progress, Result> {
	Result execute(Params... p);
}
