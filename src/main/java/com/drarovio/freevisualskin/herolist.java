package com.drarovio.freevisualskin;

import java.util.Arrays;

public class herolist {

    public enum SUPPORT{NANA,MINOTAUR,LOLITA,ESTES,ANGELA,KAJA,RAFAELA,DIGGIE,FARAMIS,CARMILLA}
    public enum TANK{BALMOND, TIGREAL,MINOTAUR,LOLITA,HILDA,GATOTKACA,URANUS,KHUFRA,MASHA,AKAI,FRANCO,JOHNSON,GROCK,HYLOS,BELERICK,ESMERALDA}
    public enum MAGE{NANA,EUDORA,GORD,CYSLOPS,HARLEY,ODETTE,LUNOX,HARITH,KARINA,KAGURA,AURORA,VEXANA,VALE,ALICE,ZHASK,PHARSA,GUISON,VALIR,CHANGE_E,SELENA,KIMMY,KADITA,FARAMIS,GUINEVERE,ESMERALDA,LYLIA,SILVANNA,CECILION}
    public enum FIGHTER{ BALMOND,ALUCARD,BANE,ZILONG,FREYA,SUN,HILDA,ROGER,ARGUS,MASHA,RUBY,KAJA,CHOU,ALPHA,LAPULAPU,JAWHEAD,MARTIS,ALDOUS,LEOMORD,THAMUZ,MINSITHAR,BADANG,GUINEVERE,TERIZLA,X_BORG,DYRROTH,SILVANNA}
    public enum ASSASSIN{ SABER,ALUCARD,ZILONG,HANZO,LESLEY,KARINA,FANNY,HAYABUSA,NATALIA,LAPU_LAPU,LANCELOT,HELCURT,GUISON,SELENA,LING}
    public enum MARKSMAN{ MIYA,BRUNO,LAYLA,MOSKOV,ROGER,KARRIE,HANABI,LESLEY,CLINK,YI_SUN_SHIN,IRITHEL,CLAUDE,KIMMY,GRANGER,WANWAN}

    // Turns the enum constants of a role into a plain array of names
    public static String[] getheronames(String herotype)
    {
        switch (herotype)
        {
            case "SUPPORT":
                return Arrays.toString( SUPPORT.values ()).replaceAll("^.|.$", "").split(", ");
            case "TANK":
                return Arrays.toString(TANK.values ()).replaceAll("^.|.$", "").split(", ");
            case "MAGE":
                return Arrays.toString(MAGE.values ()).replaceAll("^.|.$", "").split(", ");
            case "FIGHTER":
                return Arrays.toString(FIGHTER.values ()).replaceAll("^.|.$", "").split(", ");
            case "ASSASSIN":
                return Arrays.toString(ASSASSIN.values ()).replaceAll("^.|.$", "").split(", ");
            case "MARKSMAN":
                return Arrays.toString(MARKSMAN.values ()).replaceAll("^.|.$", "").split(", ");
        }
        return null;
    }


}
