/*
 * Declares a class with no fields or methods.
 */
package cn.taltetix.bm.common;

public class RouterConst {
}
