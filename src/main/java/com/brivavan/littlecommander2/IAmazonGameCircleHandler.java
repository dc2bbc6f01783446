/*
 * Declares two high-score operations: submit a score and show scores.
 */
package com.brivavan.littlecommander2;

public interface IAmazonGameCircleHandler {
	public void submitHiScore(long score);
	public void enterHiScoreScreen();
}
