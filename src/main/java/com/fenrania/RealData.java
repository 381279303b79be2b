package com.fenrania;

/**
 * One row per city: its name, update time and aqi.
 */
public class RealData
{
    public String Name;
    public String UpdateTime;
    public String Aqi;
}
