/*
 * Looks up the ClassInfo describing a mapped entity by name.
 */
package com.zaltavo.jdx;

public interface JDXMetadataInfo
{
    public ClassInfo getClassInfo(String entityName);
}
