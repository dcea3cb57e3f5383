/*
 * Declares a class that has no fields or methods.
 */
package com.elbedex.bossalarm.Pojo;

public class PojoGetTokken {
}
