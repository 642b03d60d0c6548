/*
 * Empty abstract base type that Result extends.
 */
package cn.com.calvevan.anhuilvyou.data.base;

public abstract class BaseEntity {
}
