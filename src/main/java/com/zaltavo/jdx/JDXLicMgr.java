/*
 * Contract for a license manager. init takes a license type and license string, and the verify
 * methods take the same pair and declare Exception. Getters report the licensed user, the company,
 * the number of classes allowed per tool, and a lite flag.
 */
package com.zaltavo.jdx;

public interface JDXLicMgr
{
    public void init(String licenseType, String license) throws Exception ;

    public void verifyJDXBasicToolsLic(String licenseType, String license) throws Exception ;
    public void verifyJDXStudioLic(String licenseType, String license) throws Exception ;
    public void verifyJDXServerLic(String licenseType, String license) throws Exception ;

    public void verifyJDXRunTimeLic(String licenseType, String license) throws Exception ;
    public void dump() ;

    public String getLicensedUserName();

    public String getCompanyName();


    public int getServerNumClassesAllowed() ;
    public int getStudioNumClassesAllowed() ;
    public int getBasicToolsNumClassesAllowed() ;
    public int getRunTimeNumClassesAllowed() ;

    /**
     * Takes milliseconds since the epoch.
     */
    public void setExpiryDate(long millisecsSinceEpoch) throws Exception ;
    public boolean isLiteVersion() ;

}
