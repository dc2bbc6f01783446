/*
 * A TDRole subclass that adds nothing and keeps all inherited defaults.
 */
package com.brivavan.littlecommander2.enemy;

public class TestPathEnemy extends TDRole {

}
