/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package cn.taltetix.bm.eventbus;

public class AddCrfeecodeEvent {
}
