package com.fenrania;

/**
 * One row per city: Result holds utime, Value holds aqi.
 */
public class RealData
{
    public String Name;
    public String Result;
    public String Value;
}
