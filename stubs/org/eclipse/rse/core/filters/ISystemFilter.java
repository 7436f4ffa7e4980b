/*
 * Stand-in for Eclipse RSE, the host program that loads this plug-in: only what the plug-in, the
 * example and the tests use.
 */
package org.eclipse.rse.core.filters;

/**
 * A named filter: the file patterns a subsystem lists.
 */
public interface ISystemFilter {

    String getName();

    String[] getFilterStrings();

    boolean isNonChangable();

    void setNonChangable(boolean nonChangable);

    boolean isSingleFilterStringOnly();

    void setSingleFilterStringOnly(boolean singleFilterStringOnly);
}
