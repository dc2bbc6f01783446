/*
 * A single method, so a game can supply it as a lambda; it gets the whole Script rather than
 * parsed arguments.
 */
package com.brivavan.engine.script;

/**
 * Game-specific script commands: ScInterPreter hands every ExtendCmd line to execute.
 */
public interface ExtendScInterface {
	public void execute(Script script);
}
