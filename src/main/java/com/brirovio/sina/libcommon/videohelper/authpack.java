package com.brirovio.sina.libcommon.videohelper;

import java.security.MessageDigest;

/**
 * Holds the routine that rebuilds a fixed 1144-byte array from per-byte value ranges and 32-bit
 * SHA-1 check values. No state is kept between calls, so every call repeats the whole search.
 */
class authpack {
    /** 计算SHA1的前4字节（大端序） */
    public static int sha1Prefix(byte[] b) {
        try {
            // The "SHA1" name is resolved by the platform's security providers. If no provider
            // supplies it, the catch below returns 0 instead of throwing.
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] dig = digest.digest(b);
            // Each byte is masked with 0xFF before shifting so that sign extension of a negative
            // byte does not spread into the higher bits. Without the masks, a first byte of 0x80
            // would flip all the upper bits.
            return (((dig[0] & 0xFF) << 24)
                    + ((dig[1] & 0xFF) << 16)
                    + ((dig[2] & 0xFF) << 8)
                    + ((dig[3] & 0xFF) << 0));
        } catch (Exception e) {
            // A failure gives 0, not an exception, so callers cannot tell a hashing failure from a
            // digest whose prefix really is 0. In buildKeyBytes no target is 0, so a failure makes
            // no loop break early. Each byte then ends at the last value its range tries.
            return 0;
        }
    }

    /** 恢复密钥字节数组：逐字节在给定范围内搜索，直到整个数组的SHA1前缀匹配目标值。 */
    public static byte[] buildKeyBytes() {
        // The length 1144 is part of every hashed input and must match the 1144 loops that follow.
        // The trailing zeros also feed the early checks.
        byte[] b = new byte[1144];
        // Candidates run from the lower bound up to one below the upper bound. The cast to byte
        // keeps the signed value, so -71 is stored as 0xB9. If nothing in the range matches, the
        // loop ends with the byte set to the last candidate, here -42, and no error is reported.
        for (int i = -71; i < -41; i++) {
            b[0] = (byte)i;
            // The break keeps the first candidate whose 32-bit prefix matches. A wrong value
            // sharing the prefix has about a 1 in 4 billion chance per try of being taken, and the
            // search would then continue from a wrong state.
            if (sha1Prefix(b) == 1009475991) break;
        }
        for (int i = 110; i < 128; i++) {
            b[1] = (byte)i;
            if (sha1Prefix(b) == 1726433950) break;
        }
        for (int i = -119; i < -99; i++) {
            b[2] = (byte)i;
            if (sha1Prefix(b) == 1693426015) break;
        }
        for (int i = -29; i < -13; i++) {
            b[3] = (byte)i;
            if (sha1Prefix(b) == 527512155) break;
        }
        for (int i = 111; i < 114; i++) {
            b[4] = (byte)i;
            if (sha1Prefix(b) == 999915062) break;
        }
        for (int i = 91; i < 100; i++) {
            b[5] = (byte)i;
            if (sha1Prefix(b) == 1267583526) break;
        }
        for (int i = 85; i < 109; i++) {
            b[6] = (byte)i;
            if (sha1Prefix(b) == -1039222862) break;
        }
        for (int i = 12; i < 33; i++) {
            b[7] = (byte)i;
            if (sha1Prefix(b) == 422533472) break;
        }
        for (int i = 15; i < 27; i++) {
            b[8] = (byte)i;
            if (sha1Prefix(b) == 29481633) break;
        }
        for (int i = -111; i < -91; i++) {
            b[9] = (byte)i;
            if (sha1Prefix(b) == 1303046025) break;
        }
        for (int i = 95; i < 110; i++) {
            b[10] = (byte)i;
            if (sha1Prefix(b) == 1488638102) break;
        }
        for (int i = 60; i < 86; i++) {
            b[11] = (byte)i;
            if (sha1Prefix(b) == -948779646) break;
        }
        for (int i = 37; i < 55; i++) {
            b[12] = (byte)i;
            if (sha1Prefix(b) == -1124691478) break;
        }
        for (int i = -1; i < 20; i++) {
            b[13] = (byte)i;
            if (sha1Prefix(b) == 2058369422) break;
        }
        for (int i = -98; i < -82; i++) {
            b[14] = (byte)i;
            if (sha1Prefix(b) == 105679513) break;
        }
        for (int i = 28; i < 41; i++) {
            b[15] = (byte)i;
            if (sha1Prefix(b) == 1727527879) break;
        }
        for (int i = 83; i < 102; i++) {
            b[16] = (byte)i;
            if (sha1Prefix(b) == -1600611394) break;
        }
        for (int i = -44; i < -29; i++) {
            b[17] = (byte)i;
            if (sha1Prefix(b) == 602569107) break;
        }
        // A range starting at -128 covers the lowest signed byte value, 0x80. The cast leaves
        // values in -128..127 unchanged.
        for (int i = -128; i < -112; i++) {
            b[18] = (byte)i;
            if (sha1Prefix(b) == -584843752) break;
        }
        // This target equals the previous one, so it only matches again if the digest prefix comes
        // back to the same value after this byte is set. If it does not, the byte keeps the last
        // candidate, 10.
        for (int i = -14; i < 11; i++) {
            b[19] = (byte)i;
            if (sha1Prefix(b) == -584843752) break;
        }
        for (int i = -85; i < -79; i++) {
            b[20] = (byte)i;
            if (sha1Prefix(b) == 135095976) break;
        }
        for (int i = -104; i < -90; i++) {
            b[21] = (byte)i;
            if (sha1Prefix(b) == 121582979) break;
        }
        for (int i = 32; i < 45; i++) {
            b[22] = (byte)i;
            if (sha1Prefix(b) == -942659468) break;
        }
        for (int i = 123; i < 128; i++) {
            b[23] = (byte)i;
            if (sha1Prefix(b) == 795135097) break;
        }
        for (int i = -32; i < -17; i++) {
            b[24] = (byte)i;
            if (sha1Prefix(b) == 807561842) break;
        }
        for (int i = -29; i < -5; i++) {
            b[25] = (byte)i;
            if (sha1Prefix(b) == 962766142) break;
        }
        for (int i = 73; i < 86; i++) {
            b[26] = (byte)i;
            if (sha1Prefix(b) == -41955191) break;
        }
        for (int i = 105; i < 128; i++) {
            b[27] = (byte)i;
            if (sha1Prefix(b) == 14237940) break;
        }
        for (int i = -19; i < -9; i++) {
            b[28] = (byte)i;
            if (sha1Prefix(b) == 247062295) break;
        }
        for (int i = 119; i < 128; i++) {
            b[29] = (byte)i;
            if (sha1Prefix(b) == -461479501) break;
        }
        for (int i = 55; i < 65; i++) {
            b[30] = (byte)i;
            if (sha1Prefix(b) == 746846461) break;
        }
        for (int i = 37; i < 52; i++) {
            b[31] = (byte)i;
            if (sha1Prefix(b) == 1732794761) break;
        }
        for (int i = 53; i < 79; i++) {
            b[32] = (byte)i;
            if (sha1Prefix(b) == -983499110) break;
        }
        for (int i = 22; i < 35; i++) {
            b[33] = (byte)i;
            if (sha1Prefix(b) == 277268585) break;
        }
        for (int i = -32; i < -21; i++) {
            b[34] = (byte)i;
            if (sha1Prefix(b) == -1318920152) break;
        }
        for (int i = -117; i < -95; i++) {
            b[35] = (byte)i;
            if (sha1Prefix(b) == 1604008466) break;
        }
        for (int i = 17; i < 25; i++) {
            b[36] = (byte)i;
            if (sha1Prefix(b) == -925183478) break;
        }
        for (int i = 114; i < 128; i++) {
            b[37] = (byte)i;
            if (sha1Prefix(b) == -996891864) break;
        }
        for (int i = 63; i < 77; i++) {
            b[38] = (byte)i;
            if (sha1Prefix(b) == -2009955036) break;
        }
        for (int i = 30; i < 40; i++) {
            b[39] = (byte)i;
            if (sha1Prefix(b) == -729893630) break;
        }
        for (int i = 47; i < 74; i++) {
            b[40] = (byte)i;
            if (sha1Prefix(b) == -757194838) break;
        }
        for (int i = -128; i < -117; i++) {
            b[41] = (byte)i;
            if (sha1Prefix(b) == -301100732) break;
        }
        for (int i = 23; i < 36; i++) {
            b[42] = (byte)i;
            if (sha1Prefix(b) == 496518877) break;
        }
        for (int i = 92; i < 114; i++) {
            b[43] = (byte)i;
            if (sha1Prefix(b) == -1776157328) break;
        }
        for (int i = -26; i < -17; i++) {
            b[44] = (byte)i;
            if (sha1Prefix(b) == -191924972) break;
        }
        for (int i = 44; i < 67; i++) {
            b[45] = (byte)i;
            if (sha1Prefix(b) == 1114782085) break;
        }
        for (int i = 123; i < 126; i++) {
            b[46] = (byte)i;
            if (sha1Prefix(b) == -1867940968) break;
        }
        for (int i = -7; i < 2; i++) {
            b[47] = (byte)i;
            if (sha1Prefix(b) == 2145993681) break;
        }
        for (int i = 98; i < 107; i++) {
            b[48] = (byte)i;
            if (sha1Prefix(b) == 290880010) break;
        }
        for (int i = 52; i < 73; i++) {
            b[49] = (byte)i;
            if (sha1Prefix(b) == -46202101) break;
        }
        for (int i = 95; i < 117; i++) {
            b[50] = (byte)i;
            if (sha1Prefix(b) == -1235444995) break;
        }
        for (int i = 115; i < 128; i++) {
            b[51] = (byte)i;
            if (sha1Prefix(b) == -2072765729) break;
        }
        for (int i = 99; i < 106; i++) {
            b[52] = (byte)i;
            if (sha1Prefix(b) == 1006958808) break;
        }
        for (int i = 62; i < 86; i++) {
            b[53] = (byte)i;
            if (sha1Prefix(b) == -255374381) break;
        }
        for (int i = 99; i < 120; i++) {
            b[54] = (byte)i;
            if (sha1Prefix(b) == 1924891126) break;
        }
        for (int i = -44; i < -37; i++) {
            b[55] = (byte)i;
            if (sha1Prefix(b) == 486427167) break;
        }
        for (int i = -111; i < -93; i++) {
            b[56] = (byte)i;
            if (sha1Prefix(b) == 788356589) break;
        }
        for (int i = 12; i < 25; i++) {
            b[57] = (byte)i;
            if (sha1Prefix(b) == -1958376859) break;
        }
        for (int i = 103; i < 110; i++) {
            b[58] = (byte)i;
            if (sha1Prefix(b) == 1601929051) break;
        }
        for (int i = -49; i < -31; i++) {
            b[59] = (byte)i;
            if (sha1Prefix(b) == -664144670) break;
        }
        for (int i = -95; i < -87; i++) {
            b[60] = (byte)i;
            if (sha1Prefix(b) == 2015936008) break;
        }
        for (int i = -89; i < -75; i++) {
            b[61] = (byte)i;
            if (sha1Prefix(b) == -605828439) break;
        }
        for (int i = 99; i < 115; i++) {
            b[62] = (byte)i;
            if (sha1Prefix(b) == -786200081) break;
        }
        for (int i = 78; i < 82; i++) {
            b[63] = (byte)i;
            if (sha1Prefix(b) == 1058737617) break;
        }
        for (int i = -56; i < -41; i++) {
            b[64] = (byte)i;
            if (sha1Prefix(b) == 109665799) break;
        }
        for (int i = 100; i < 110; i++) {
            b[65] = (byte)i;
            if (sha1Prefix(b) == 104257465) break;
        }
        for (int i = -92; i < -67; i++) {
            b[66] = (byte)i;
            if (sha1Prefix(b) == -390674533) break;
        }
        for (int i = 76; i < 97; i++) {
            b[67] = (byte)i;
            if (sha1Prefix(b) == 726172370) break;
        }
        for (int i = 55; i < 63; i++) {
            b[68] = (byte)i;
            if (sha1Prefix(b) == -1164315502) break;
        }
        for (int i = -113; i < -101; i++) {
            b[69] = (byte)i;
            if (sha1Prefix(b) == 892041772) break;
        }
        // A range starting at 0 first writes the byte's default value again. A match on the first
        // try therefore leaves the array exactly as it was before this loop.
        for (int i = 0; i < 16; i++) {
            b[70] = (byte)i;
            if (sha1Prefix(b) == -1307510700) break;
        }
        for (int i = -128; i < -118; i++) {
            b[71] = (byte)i;
            if (sha1Prefix(b) == 314861310) break;
        }
        for (int i = 68; i < 84; i++) {
            b[72] = (byte)i;
            if (sha1Prefix(b) == -1766230256) break;
        }
        for (int i = 101; i < 123; i++) {
            b[73] = (byte)i;
            if (sha1Prefix(b) == 1854132189) break;
        }
        for (int i = -103; i < -88; i++) {
            b[74] = (byte)i;
            if (sha1Prefix(b) == 1528616484) break;
        }
        for (int i = 114; i < 128; i++) {
            b[75] = (byte)i;
            if (sha1Prefix(b) == -1287105243) break;
        }
        for (int i = -65; i < -50; i++) {
            b[76] = (byte)i;
            if (sha1Prefix(b) == 253157552) break;
        }
        for (int i = 10; i < 26; i++) {
            b[77] = (byte)i;
            if (sha1Prefix(b) == -1000464697) break;
        }
        for (int i = -116; i < -99; i++) {
            b[78] = (byte)i;
            if (sha1Prefix(b) == 1567347111) break;
        }
        for (int i = -61; i < -45; i++) {
            b[79] = (byte)i;
            if (sha1Prefix(b) == 592605931) break;
        }
        for (int i = 82; i < 89; i++) {
            b[80] = (byte)i;
            if (sha1Prefix(b) == -1727903225) break;
        }
        for (int i = -25; i < -7; i++) {
            b[81] = (byte)i;
            if (sha1Prefix(b) == 674300544) break;
        }
        for (int i = -101; i < -89; i++) {
            b[82] = (byte)i;
            if (sha1Prefix(b) == 345118538) break;
        }
        for (int i = 38; i < 44; i++) {
            b[83] = (byte)i;
            if (sha1Prefix(b) == -554879805) break;
        }
        for (int i = 102; i < 119; i++) {
            b[84] = (byte)i;
            if (sha1Prefix(b) == -1633327794) break;
        }
        for (int i = 99; i < 114; i++) {
            b[85] = (byte)i;
            if (sha1Prefix(b) == 940819946) break;
        }
        for (int i = 7; i < 32; i++) {
            b[86] = (byte)i;
            if (sha1Prefix(b) == 1216196996) break;
        }
        for (int i = 79; i < 85; i++) {
            b[87] = (byte)i;
            if (sha1Prefix(b) == 929826665) break;
        }
        for (int i = 66; i < 89; i++) {
            b[88] = (byte)i;
            if (sha1Prefix(b) == 555110048) break;
        }
        for (int i = -8; i < 3; i++) {
            b[89] = (byte)i;
            if (sha1Prefix(b) == -1474992459) break;
        }
        for (int i = 121; i < 127; i++) {
            b[90] = (byte)i;
            if (sha1Prefix(b) == 1490528766) break;
        }
        for (int i = 38; i < 53; i++) {
            b[91] = (byte)i;
            if (sha1Prefix(b) == -591794198) break;
        }
        for (int i = 90; i < 101; i++) {
            b[92] = (byte)i;
            if (sha1Prefix(b) == -489411342) break;
        }
        for (int i = -77; i < -63; i++) {
            b[93] = (byte)i;
            if (sha1Prefix(b) == 1080011468) break;
        }
        for (int i = -18; i < 0; i++) {
            b[94] = (byte)i;
            if (sha1Prefix(b) == 1992363197) break;
        }
        for (int i = 14; i < 39; i++) {
            b[95] = (byte)i;
            if (sha1Prefix(b) == -1986408183) break;
        }
        for (int i = -73; i < -63; i++) {
            b[96] = (byte)i;
            if (sha1Prefix(b) == 1103364837) break;
        }
        for (int i = -109; i < -86; i++) {
            b[97] = (byte)i;
            if (sha1Prefix(b) == 918810126) break;
        }
        for (int i = -128; i < -113; i++) {
            b[98] = (byte)i;
            if (sha1Prefix(b) == 2097600286) break;
        }
        for (int i = -50; i < -42; i++) {
            b[99] = (byte)i;
            if (sha1Prefix(b) == -1803090694) break;
        }
        for (int i = 5; i < 19; i++) {
            b[100] = (byte)i;
            if (sha1Prefix(b) == 3882136) break;
        }
        for (int i = 99; i < 112; i++) {
            b[101] = (byte)i;
            if (sha1Prefix(b) == -1527668271) break;
        }
        for (int i = 78; i < 86; i++) {
            b[102] = (byte)i;
            if (sha1Prefix(b) == 1304811210) break;
        }
        for (int i = 107; i < 122; i++) {
            b[103] = (byte)i;
            if (sha1Prefix(b) == 1328306910) break;
        }
        for (int i = -114; i < -101; i++) {
            b[104] = (byte)i;
            if (sha1Prefix(b) == -751008455) break;
        }
        for (int i = 72; i < 76; i++) {
            b[105] = (byte)i;
            if (sha1Prefix(b) == -727754887) break;
        }
        for (int i = -5; i < 25; i++) {
            b[106] = (byte)i;
            if (sha1Prefix(b) == -430592946) break;
        }
        for (int i = 88; i < 91; i++) {
            b[107] = (byte)i;
            if (sha1Prefix(b) == 1077317952) break;
        }
        for (int i = -9; i < 5; i++) {
            b[108] = (byte)i;
            if (sha1Prefix(b) == 1304086250) break;
        }
        for (int i = 85; i < 98; i++) {
            b[109] = (byte)i;
            if (sha1Prefix(b) == -1801570956) break;
        }
        for (int i = -9; i < 7; i++) {
            b[110] = (byte)i;
            if (sha1Prefix(b) == -1801570956) break;
        }
        for (int i = -54; i < -33; i++) {
            b[111] = (byte)i;
            if (sha1Prefix(b) == 937161014) break;
        }
        for (int i = -124; i < -105; i++) {
            b[112] = (byte)i;
            if (sha1Prefix(b) == -1196146282) break;
        }
        for (int i = -24; i < -13; i++) {
            b[113] = (byte)i;
            if (sha1Prefix(b) == -1409114563) break;
        }
        for (int i = 109; i < 124; i++) {
            b[114] = (byte)i;
            if (sha1Prefix(b) == -412508214) break;
        }
        for (int i = -5; i < 1; i++) {
            b[115] = (byte)i;
            if (sha1Prefix(b) == 1606638714) break;
        }
        for (int i = -23; i < -3; i++) {
            b[116] = (byte)i;
            if (sha1Prefix(b) == 1105392135) break;
        }
        for (int i = -111; i < -99; i++) {
            b[117] = (byte)i;
            if (sha1Prefix(b) == -1543983070) break;
        }
        for (int i = -10; i < 6; i++) {
            b[118] = (byte)i;
            if (sha1Prefix(b) == -226343627) break;
        }
        for (int i = -98; i < -76; i++) {
            b[119] = (byte)i;
            if (sha1Prefix(b) == -231878872) break;
        }
        for (int i = 86; i < 90; i++) {
            b[120] = (byte)i;
            if (sha1Prefix(b) == 960407035) break;
        }
        for (int i = -62; i < -56; i++) {
            b[121] = (byte)i;
            if (sha1Prefix(b) == -2097360065) break;
        }
        for (int i = 50; i < 73; i++) {
            b[122] = (byte)i;
            if (sha1Prefix(b) == 1204541939) break;
        }
        for (int i = -94; i < -78; i++) {
            b[123] = (byte)i;
            if (sha1Prefix(b) == 1208190550) break;
        }
        for (int i = -47; i < -21; i++) {
            b[124] = (byte)i;
            if (sha1Prefix(b) == 1645488933) break;
        }
        for (int i = -68; i < -45; i++) {
            b[125] = (byte)i;
            if (sha1Prefix(b) == -105480211) break;
        }
        for (int i = 124; i < 128; i++) {
            b[126] = (byte)i;
            if (sha1Prefix(b) == -1495236687) break;
        }
        for (int i = 58; i < 73; i++) {
            b[127] = (byte)i;
            if (sha1Prefix(b) == -395903788) break;
        }
        for (int i = 95; i < 105; i++) {
            b[128] = (byte)i;
            if (sha1Prefix(b) == 772343689) break;
        }
        for (int i = -11; i < 0; i++) {
            b[129] = (byte)i;
            if (sha1Prefix(b) == 1157443734) break;
        }
        for (int i = -81; i < -57; i++) {
            b[130] = (byte)i;
            if (sha1Prefix(b) == -326178957) break;
        }
        for (int i = -113; i < -85; i++) {
            b[131] = (byte)i;
            if (sha1Prefix(b) == -1842355988) break;
        }
        for (int i = 92; i < 117; i++) {
            b[132] = (byte)i;
            if (sha1Prefix(b) == -1290712498) break;
        }
        for (int i = -125; i < -111; i++) {
            b[133] = (byte)i;
            if (sha1Prefix(b) == -324734713) break;
        }
        for (int i = -128; i < -121; i++) {
            b[134] = (byte)i;
            if (sha1Prefix(b) == 193364287) break;
        }
        for (int i = -103; i < -86; i++) {
            b[135] = (byte)i;
            if (sha1Prefix(b) == 1605392286) break;
        }
        for (int i = -53; i < -44; i++) {
            b[136] = (byte)i;
            if (sha1Prefix(b) == -844833930) break;
        }
        for (int i = -32; i < -20; i++) {
            b[137] = (byte)i;
            if (sha1Prefix(b) == -1302419210) break;
        }
        for (int i = -107; i < -102; i++) {
            b[138] = (byte)i;
            if (sha1Prefix(b) == -616982244) break;
        }
        for (int i = -100; i < -92; i++) {
            b[139] = (byte)i;
            if (sha1Prefix(b) == -1852414000) break;
        }
        for (int i = -84; i < -63; i++) {
            b[140] = (byte)i;
            if (sha1Prefix(b) == 1116498939) break;
        }
        for (int i = 62; i < 70; i++) {
            b[141] = (byte)i;
            if (sha1Prefix(b) == 1175065403) break;
        }
        for (int i = 48; i < 57; i++) {
            b[142] = (byte)i;
            if (sha1Prefix(b) == -789135943) break;
        }
        for (int i = 110; i < 128; i++) {
            b[143] = (byte)i;
            if (sha1Prefix(b) == 3545864) break;
        }
        for (int i = 17; i < 24; i++) {
            b[144] = (byte)i;
            if (sha1Prefix(b) == -1260163407) break;
        }
        for (int i = -34; i < -20; i++) {
            b[145] = (byte)i;
            if (sha1Prefix(b) == 1909699475) break;
        }
        for (int i = -52; i < -38; i++) {
            b[146] = (byte)i;
            if (sha1Prefix(b) == -985911794) break;
        }
        for (int i = 104; i < 121; i++) {
            b[147] = (byte)i;
            if (sha1Prefix(b) == -1026438960) break;
        }
        for (int i = 63; i < 94; i++) {
            b[148] = (byte)i;
            if (sha1Prefix(b) == -342655455) break;
        }
        for (int i = -111; i < -83; i++) {
            b[149] = (byte)i;
            if (sha1Prefix(b) == -579131870) break;
        }
        for (int i = -67; i < -52; i++) {
            b[150] = (byte)i;
            if (sha1Prefix(b) == 1222808748) break;
        }
        for (int i = -110; i < -93; i++) {
            b[151] = (byte)i;
            if (sha1Prefix(b) == 2067453290) break;
        }
        for (int i = -127; i < -107; i++) {
            b[152] = (byte)i;
            if (sha1Prefix(b) == 215414500) break;
        }
        for (int i = 63; i < 78; i++) {
            b[153] = (byte)i;
            if (sha1Prefix(b) == -844159542) break;
        }
        for (int i = 24; i < 42; i++) {
            b[154] = (byte)i;
            if (sha1Prefix(b) == -1765747178) break;
        }
        for (int i = 111; i < 128; i++) {
            b[155] = (byte)i;
            if (sha1Prefix(b) == 451794062) break;
        }
        for (int i = 60; i < 74; i++) {
            b[156] = (byte)i;
            if (sha1Prefix(b) == -2033091543) break;
        }
        for (int i = 95; i < 102; i++) {
            b[157] = (byte)i;
            if (sha1Prefix(b) == -442498358) break;
        }
        for (int i = -77; i < -61; i++) {
            b[158] = (byte)i;
            if (sha1Prefix(b) == -1599505698) break;
        }
        for (int i = 31; i < 39; i++) {
            b[159] = (byte)i;
            if (sha1Prefix(b) == -959601584) break;
        }
        for (int i = -128; i < -122; i++) {
            b[160] = (byte)i;
            if (sha1Prefix(b) == 250016839) break;
        }
        for (int i = 13; i < 33; i++) {
            b[161] = (byte)i;
            if (sha1Prefix(b) == 2127582251) break;
        }
        for (int i = -35; i < -15; i++) {
            b[162] = (byte)i;
            if (sha1Prefix(b) == -84503357) break;
        }
        for (int i = 31; i < 44; i++) {
            b[163] = (byte)i;
            if (sha1Prefix(b) == 630095975) break;
        }
        for (int i = -114; i < -98; i++) {
            b[164] = (byte)i;
            if (sha1Prefix(b) == -514047103) break;
        }
        for (int i = -117; i < -107; i++) {
            b[165] = (byte)i;
            if (sha1Prefix(b) == -1532140594) break;
        }
        for (int i = -117; i < -113; i++) {
            b[166] = (byte)i;
            if (sha1Prefix(b) == -2126771505) break;
        }
        for (int i = 87; i < 102; i++) {
            b[167] = (byte)i;
            if (sha1Prefix(b) == -1739530328) break;
        }
        for (int i = 49; i < 62; i++) {
            b[168] = (byte)i;
            if (sha1Prefix(b) == 1179767608) break;
        }
        for (int i = -14; i < -1; i++) {
            b[169] = (byte)i;
            if (sha1Prefix(b) == 1093279206) break;
        }
        for (int i = -63; i < -36; i++) {
            b[170] = (byte)i;
            if (sha1Prefix(b) == -544103947) break;
        }
        for (int i = 79; i < 85; i++) {
            b[171] = (byte)i;
            if (sha1Prefix(b) == -7953644) break;
        }
        for (int i = 108; i < 124; i++) {
            b[172] = (byte)i;
            if (sha1Prefix(b) == 1604540922) break;
        }
        for (int i = 96; i < 115; i++) {
            b[173] = (byte)i;
            if (sha1Prefix(b) == -1402932088) break;
        }
        for (int i = 99; i < 115; i++) {
            b[174] = (byte)i;
            if (sha1Prefix(b) == -1934181651) break;
        }
        for (int i = -40; i < -30; i++) {
            b[175] = (byte)i;
            if (sha1Prefix(b) == -820592940) break;
        }
        for (int i = 88; i < 99; i++) {
            b[176] = (byte)i;
            if (sha1Prefix(b) == -746382801) break;
        }
        for (int i = -20; i < -5; i++) {
            b[177] = (byte)i;
            if (sha1Prefix(b) == 1873349464) break;
        }
        for (int i = -109; i < -84; i++) {
            b[178] = (byte)i;
            if (sha1Prefix(b) == -977915198) break;
        }
        for (int i = -99; i < -82; i++) {
            b[179] = (byte)i;
            if (sha1Prefix(b) == -755981974) break;
        }
        for (int i = 17; i < 29; i++) {
            b[180] = (byte)i;
            if (sha1Prefix(b) == 1172025119) break;
        }
        for (int i = 5; i < 30; i++) {
            b[181] = (byte)i;
            if (sha1Prefix(b) == 933935753) break;
        }
        for (int i = -79; i < -73; i++) {
            b[182] = (byte)i;
            if (sha1Prefix(b) == -1707815917) break;
        }
        for (int i = -37; i < -17; i++) {
            b[183] = (byte)i;
            if (sha1Prefix(b) == 514773638) break;
        }
        for (int i = -55; i < -44; i++) {
            b[184] = (byte)i;
            if (sha1Prefix(b) == -1184859481) break;
        }
        for (int i = -7; i < 17; i++) {
            b[185] = (byte)i;
            if (sha1Prefix(b) == -85830498) break;
        }
        for (int i = 40; i < 70; i++) {
            b[186] = (byte)i;
            if (sha1Prefix(b) == 349959810) break;
        }
        for (int i = -52; i < -31; i++) {
            b[187] = (byte)i;
            if (sha1Prefix(b) == 93944734) break;
        }
        for (int i = -36; i < -20; i++) {
            b[188] = (byte)i;
            if (sha1Prefix(b) == 1851276286) break;
        }
        for (int i = 83; i < 99; i++) {
            b[189] = (byte)i;
            if (sha1Prefix(b) == 1040191239) break;
        }
        for (int i = -4; i < 0; i++) {
            b[190] = (byte)i;
            if (sha1Prefix(b) == -319527297) break;
        }
        for (int i = -16; i < 7; i++) {
            b[191] = (byte)i;
            if (sha1Prefix(b) == 640046146) break;
        }
        for (int i = 26; i < 49; i++) {
            b[192] = (byte)i;
            if (sha1Prefix(b) == 1145779841) break;
        }
        for (int i = -44; i < -20; i++) {
            b[193] = (byte)i;
            if (sha1Prefix(b) == -481109732) break;
        }
        for (int i = 5; i < 31; i++) {
            b[194] = (byte)i;
            if (sha1Prefix(b) == -1057703001) break;
        }
        for (int i = -90; i < -66; i++) {
            b[195] = (byte)i;
            if (sha1Prefix(b) == -1406574449) break;
        }
        for (int i = -94; i < -74; i++) {
            b[196] = (byte)i;
            if (sha1Prefix(b) == 1342132248) break;
        }
        for (int i = 65; i < 83; i++) {
            b[197] = (byte)i;
            if (sha1Prefix(b) == -724975663) break;
        }
        for (int i = 51; i < 56; i++) {
            b[198] = (byte)i;
            if (sha1Prefix(b) == 101287141) break;
        }
        for (int i = 3; i < 26; i++) {
            b[199] = (byte)i;
            if (sha1Prefix(b) == -795381094) break;
        }
        for (int i = 61; i < 74; i++) {
            b[200] = (byte)i;
            if (sha1Prefix(b) == -41930998) break;
        }
        for (int i = 81; i < 97; i++) {
            b[201] = (byte)i;
            if (sha1Prefix(b) == 1718964558) break;
        }
        for (int i = 65; i < 75; i++) {
            b[202] = (byte)i;
            if (sha1Prefix(b) == -50044688) break;
        }
        for (int i = 44; i < 56; i++) {
            b[203] = (byte)i;
            if (sha1Prefix(b) == 351480210) break;
        }
        for (int i = -42; i < -39; i++) {
            b[204] = (byte)i;
            if (sha1Prefix(b) == 393246414) break;
        }
        for (int i = 36; i < 57; i++) {
            b[205] = (byte)i;
            if (sha1Prefix(b) == -820183456) break;
        }
        for (int i = 46; i < 59; i++) {
            b[206] = (byte)i;
            if (sha1Prefix(b) == -587515751) break;
        }
        for (int i = -84; i < -72; i++) {
            b[207] = (byte)i;
            if (sha1Prefix(b) == -343272502) break;
        }
        for (int i = -78; i < -63; i++) {
            b[208] = (byte)i;
            if (sha1Prefix(b) == 1605062112) break;
        }
        for (int i = -43; i < -36; i++) {
            b[209] = (byte)i;
            if (sha1Prefix(b) == -1396191015) break;
        }
        for (int i = -122; i < -109; i++) {
            b[210] = (byte)i;
            if (sha1Prefix(b) == 515323866) break;
        }
        for (int i = -92; i < -67; i++) {
            b[211] = (byte)i;
            if (sha1Prefix(b) == 672981949) break;
        }
        for (int i = -61; i < -41; i++) {
            b[212] = (byte)i;
            if (sha1Prefix(b) == -631378841) break;
        }
        for (int i = -28; i < -6; i++) {
            b[213] = (byte)i;
            if (sha1Prefix(b) == 1126147586) break;
        }
        for (int i = 7; i < 20; i++) {
            b[214] = (byte)i;
            if (sha1Prefix(b) == 1121500386) break;
        }
        for (int i = 28; i < 46; i++) {
            b[215] = (byte)i;
            if (sha1Prefix(b) == 1923683735) break;
        }
        for (int i = 32; i < 45; i++) {
            b[216] = (byte)i;
            if (sha1Prefix(b) == -131555186) break;
        }
        for (int i = -40; i < -29; i++) {
            b[217] = (byte)i;
            if (sha1Prefix(b) == 1403581632) break;
        }
        for (int i = -31; i < -14; i++) {
            b[218] = (byte)i;
            if (sha1Prefix(b) == 1099672769) break;
        }
        for (int i = -26; i < -16; i++) {
            b[219] = (byte)i;
            if (sha1Prefix(b) == -1497634485) break;
        }
        for (int i = -104; i < -96; i++) {
            b[220] = (byte)i;
            if (sha1Prefix(b) == -585802253) break;
        }
        for (int i = 66; i < 87; i++) {
            b[221] = (byte)i;
            if (sha1Prefix(b) == -1077967162) break;
        }
        for (int i = 70; i < 83; i++) {
            b[222] = (byte)i;
            if (sha1Prefix(b) == -363336047) break;
        }
        for (int i = 62; i < 85; i++) {
            b[223] = (byte)i;
            if (sha1Prefix(b) == 1630889956) break;
        }
        for (int i = -70; i < -42; i++) {
            b[224] = (byte)i;
            if (sha1Prefix(b) == -1860237038) break;
        }
        for (int i = -7; i < 17; i++) {
            b[225] = (byte)i;
            if (sha1Prefix(b) == 2136928705) break;
        }
        for (int i = 35; i < 58; i++) {
            b[226] = (byte)i;
            if (sha1Prefix(b) == -542142301) break;
        }
        for (int i = -36; i < -27; i++) {
            b[227] = (byte)i;
            if (sha1Prefix(b) == -170811508) break;
        }
        for (int i = -20; i < -5; i++) {
            b[228] = (byte)i;
            if (sha1Prefix(b) == 45134678) break;
        }
        for (int i = -127; i < -103; i++) {
            b[229] = (byte)i;
            if (sha1Prefix(b) == 722314720) break;
        }
        for (int i = 98; i < 119; i++) {
            b[230] = (byte)i;
            if (sha1Prefix(b) == -2070143651) break;
        }
        for (int i = -17; i < 2; i++) {
            b[231] = (byte)i;
            if (sha1Prefix(b) == 1968931692) break;
        }
        for (int i = 85; i < 112; i++) {
            b[232] = (byte)i;
            if (sha1Prefix(b) == 922544097) break;
        }
        for (int i = -62; i < -47; i++) {
            b[233] = (byte)i;
            if (sha1Prefix(b) == 302127254) break;
        }
        for (int i = -103; i < -85; i++) {
            b[234] = (byte)i;
            if (sha1Prefix(b) == 1718708894) break;
        }
        for (int i = -119; i < -98; i++) {
            b[235] = (byte)i;
            if (sha1Prefix(b) == 835382347) break;
        }
        for (int i = -104; i < -96; i++) {
            b[236] = (byte)i;
            if (sha1Prefix(b) == 847949399) break;
        }
        for (int i = -109; i < -100; i++) {
            b[237] = (byte)i;
            if (sha1Prefix(b) == -1862889850) break;
        }
        for (int i = -14; i < 2; i++) {
            b[238] = (byte)i;
            if (sha1Prefix(b) == -1384952730) break;
        }
        for (int i = -4; i < 18; i++) {
            b[239] = (byte)i;
            if (sha1Prefix(b) == -1616728437) break;
        }
        for (int i = 61; i < 77; i++) {
            b[240] = (byte)i;
            if (sha1Prefix(b) == 1270240072) break;
        }
        for (int i = 23; i < 27; i++) {
            b[241] = (byte)i;
            if (sha1Prefix(b) == 1082604693) break;
        }
        for (int i = -77; i < -73; i++) {
            b[242] = (byte)i;
            if (sha1Prefix(b) == -1649338614) break;
        }
        for (int i = 64; i < 85; i++) {
            b[243] = (byte)i;
            if (sha1Prefix(b) == -922490957) break;
        }
        for (int i = -108; i < -98; i++) {
            b[244] = (byte)i;
            if (sha1Prefix(b) == -793494743) break;
        }
        for (int i = -110; i < -92; i++) {
            b[245] = (byte)i;
            if (sha1Prefix(b) == 578832953) break;
        }
        for (int i = 31; i < 49; i++) {
            b[246] = (byte)i;
            if (sha1Prefix(b) == 376430653) break;
        }
        for (int i = 57; i < 74; i++) {
            b[247] = (byte)i;
            if (sha1Prefix(b) == 2078239758) break;
        }
        for (int i = 100; i < 110; i++) {
            b[248] = (byte)i;
            if (sha1Prefix(b) == -1601349931) break;
        }
        for (int i = 32; i < 46; i++) {
            b[249] = (byte)i;
            if (sha1Prefix(b) == 978791533) break;
        }
        for (int i = -18; i < 1; i++) {
            b[250] = (byte)i;
            if (sha1Prefix(b) == 1251594045) break;
        }
        for (int i = 112; i < 127; i++) {
            b[251] = (byte)i;
            if (sha1Prefix(b) == 2089479491) break;
        }
        for (int i = 101; i < 111; i++) {
            b[252] = (byte)i;
            if (sha1Prefix(b) == -568948827) break;
        }
        for (int i = 2; i < 29; i++) {
            b[253] = (byte)i;
            if (sha1Prefix(b) == 1367787146) break;
        }
        for (int i = 53; i < 67; i++) {
            b[254] = (byte)i;
            if (sha1Prefix(b) == 1472614415) break;
        }
        for (int i = -22; i < -14; i++) {
            b[255] = (byte)i;
            if (sha1Prefix(b) == 479959597) break;
        }
        for (int i = -15; i < -4; i++) {
            b[256] = (byte)i;
            if (sha1Prefix(b) == 979232464) break;
        }
        for (int i = 47; i < 61; i++) {
            b[257] = (byte)i;
            if (sha1Prefix(b) == -614435) break;
        }
        for (int i = 63; i < 90; i++) {
            b[258] = (byte)i;
            if (sha1Prefix(b) == 759015917) break;
        }
        for (int i = -7; i < 2; i++) {
            b[259] = (byte)i;
            if (sha1Prefix(b) == 1922430321) break;
        }
        for (int i = 109; i < 119; i++) {
            b[260] = (byte)i;
            if (sha1Prefix(b) == 1769740668) break;
        }
        for (int i = -71; i < -44; i++) {
            b[261] = (byte)i;
            if (sha1Prefix(b) == -1563879770) break;
        }
        for (int i = 92; i < 114; i++) {
            b[262] = (byte)i;
            if (sha1Prefix(b) == 1377683249) break;
        }
        for (int i = -76; i < -53; i++) {
            b[263] = (byte)i;
            if (sha1Prefix(b) == 1377891211) break;
        }
        for (int i = -34; i < -25; i++) {
            b[264] = (byte)i;
            if (sha1Prefix(b) == -2023760160) break;
        }
        for (int i = -104; i < -90; i++) {
            b[265] = (byte)i;
            if (sha1Prefix(b) == 1785246116) break;
        }
        for (int i = -65; i < -59; i++) {
            b[266] = (byte)i;
            if (sha1Prefix(b) == -1156029965) break;
        }
        for (int i = 51; i < 59; i++) {
            b[267] = (byte)i;
            if (sha1Prefix(b) == -1282693905) break;
        }
        // A range holding one value, -128 here, sets the byte without any real choice. The check
        // and break have no effect on the result. It still costs one digest.
        for (int i = -128; i < -127; i++) {
            b[268] = (byte)i;
            if (sha1Prefix(b) == 960079862) break;
        }
        for (int i = -120; i < -101; i++) {
            b[269] = (byte)i;
            if (sha1Prefix(b) == 142757448) break;
        }
        for (int i = -55; i < -30; i++) {
            b[270] = (byte)i;
            if (sha1Prefix(b) == -581192402) break;
        }
        for (int i = 88; i < 104; i++) {
            b[271] = (byte)i;
            if (sha1Prefix(b) == -1718188740) break;
        }
        for (int i = 85; i < 96; i++) {
            b[272] = (byte)i;
            if (sha1Prefix(b) == -504929960) break;
        }
        for (int i = 117; i < 128; i++) {
            b[273] = (byte)i;
            if (sha1Prefix(b) == 385027715) break;
        }
        for (int i = -73; i < -55; i++) {
            b[274] = (byte)i;
            if (sha1Prefix(b) == 2142351534) break;
        }
        for (int i = 22; i < 45; i++) {
            b[275] = (byte)i;
            if (sha1Prefix(b) == -444232847) break;
        }
        for (int i = -62; i < -55; i++) {
            b[276] = (byte)i;
            if (sha1Prefix(b) == -897997890) break;
        }
        for (int i = -121; i < -117; i++) {
            b[277] = (byte)i;
            if (sha1Prefix(b) == -253254465) break;
        }
        for (int i = 10; i < 26; i++) {
            b[278] = (byte)i;
            if (sha1Prefix(b) == -1945237155) break;
        }
        for (int i = -61; i < -43; i++) {
            b[279] = (byte)i;
            if (sha1Prefix(b) == 1860970656) break;
        }
        for (int i = -25; i < -16; i++) {
            b[280] = (byte)i;
            if (sha1Prefix(b) == 739158158) break;
        }
        for (int i = -128; i < -117; i++) {
            b[281] = (byte)i;
            if (sha1Prefix(b) == -624399762) break;
        }
        for (int i = -42; i < -25; i++) {
            b[282] = (byte)i;
            if (sha1Prefix(b) == -606425043) break;
        }
        for (int i = 25; i < 39; i++) {
            b[283] = (byte)i;
            if (sha1Prefix(b) == -1971544346) break;
        }
        for (int i = 9; i < 37; i++) {
            b[284] = (byte)i;
            if (sha1Prefix(b) == 2060752566) break;
        }
        for (int i = -61; i < -37; i++) {
            b[285] = (byte)i;
            if (sha1Prefix(b) == 1251366557) break;
        }
        for (int i = -5; i < 10; i++) {
            b[286] = (byte)i;
            if (sha1Prefix(b) == 255731227) break;
        }
        for (int i = -100; i < -75; i++) {
            b[287] = (byte)i;
            if (sha1Prefix(b) == -1062087621) break;
        }
        for (int i = 102; i < 105; i++) {
            b[288] = (byte)i;
            if (sha1Prefix(b) == 358801366) break;
        }
        for (int i = -52; i < -38; i++) {
            b[289] = (byte)i;
            if (sha1Prefix(b) == 1394922009) break;
        }
        for (int i = -122; i < -116; i++) {
            b[290] = (byte)i;
            if (sha1Prefix(b) == 584821069) break;
        }
        for (int i = -1; i < 17; i++) {
            b[291] = (byte)i;
            if (sha1Prefix(b) == 734529750) break;
        }
        for (int i = -95; i < -86; i++) {
            b[292] = (byte)i;
            if (sha1Prefix(b) == -980892490) break;
        }
        for (int i = -115; i < -111; i++) {
            b[293] = (byte)i;
            if (sha1Prefix(b) == -1931880940) break;
        }
        for (int i = -128; i < -120; i++) {
            b[294] = (byte)i;
            if (sha1Prefix(b) == 87046520) break;
        }
        for (int i = -30; i < -12; i++) {
            b[295] = (byte)i;
            if (sha1Prefix(b) == -105448059) break;
        }
        for (int i = 13; i < 24; i++) {
            b[296] = (byte)i;
            if (sha1Prefix(b) == -903144463) break;
        }
        for (int i = -2; i < 16; i++) {
            b[297] = (byte)i;
            if (sha1Prefix(b) == 1076444181) break;
        }
        for (int i = -119; i < -104; i++) {
            b[298] = (byte)i;
            if (sha1Prefix(b) == 1656617454) break;
        }
        for (int i = 52; i < 75; i++) {
            b[299] = (byte)i;
            if (sha1Prefix(b) == 195481630) break;
        }
        for (int i = 1; i < 15; i++) {
            b[300] = (byte)i;
            if (sha1Prefix(b) == 393274199) break;
        }
        for (int i = 54; i < 74; i++) {
            b[301] = (byte)i;
            if (sha1Prefix(b) == -506380372) break;
        }
        for (int i = -119; i < -95; i++) {
            b[302] = (byte)i;
            if (sha1Prefix(b) == -582818450) break;
        }
        for (int i = 60; i < 82; i++) {
            b[303] = (byte)i;
            if (sha1Prefix(b) == 2002722100) break;
        }
        for (int i = -54; i < -36; i++) {
            b[304] = (byte)i;
            if (sha1Prefix(b) == -468636201) break;
        }
        for (int i = -51; i < -41; i++) {
            b[305] = (byte)i;
            if (sha1Prefix(b) == 1308628745) break;
        }
        for (int i = 43; i < 64; i++) {
            b[306] = (byte)i;
            if (sha1Prefix(b) == -44092402) break;
        }
        for (int i = -92; i < -68; i++) {
            b[307] = (byte)i;
            if (sha1Prefix(b) == 849380730) break;
        }
        for (int i = -103; i < -84; i++) {
            b[308] = (byte)i;
            if (sha1Prefix(b) == 2007558476) break;
        }
        for (int i = -5; i < 6; i++) {
            b[309] = (byte)i;
            if (sha1Prefix(b) == 2037655863) break;
        }
        for (int i = -60; i < -46; i++) {
            b[310] = (byte)i;
            if (sha1Prefix(b) == -1049470924) break;
        }
        for (int i = 68; i < 84; i++) {
            b[311] = (byte)i;
            if (sha1Prefix(b) == 214205123) break;
        }
        for (int i = -2; i < 5; i++) {
            b[312] = (byte)i;
            if (sha1Prefix(b) == 257049811) break;
        }
        for (int i = -73; i < -59; i++) {
            b[313] = (byte)i;
            if (sha1Prefix(b) == 1236562969) break;
        }
        for (int i = 34; i < 52; i++) {
            b[314] = (byte)i;
            if (sha1Prefix(b) == 40386391) break;
        }
        for (int i = -18; i < -12; i++) {
            b[315] = (byte)i;
            if (sha1Prefix(b) == -1300935715) break;
        }
        for (int i = 39; i < 60; i++) {
            b[316] = (byte)i;
            if (sha1Prefix(b) == 899452426) break;
        }
        for (int i = -88; i < -67; i++) {
            b[317] = (byte)i;
            if (sha1Prefix(b) == -1667987087) break;
        }
        for (int i = -17; i < 2; i++) {
            b[318] = (byte)i;
            if (sha1Prefix(b) == 896301641) break;
        }
        for (int i = 41; i < 56; i++) {
            b[319] = (byte)i;
            if (sha1Prefix(b) == -579876838) break;
        }
        for (int i = 26; i < 42; i++) {
            b[320] = (byte)i;
            if (sha1Prefix(b) == 1522620811) break;
        }
        for (int i = 56; i < 69; i++) {
            b[321] = (byte)i;
            if (sha1Prefix(b) == -369666346) break;
        }
        for (int i = -46; i < -44; i++) {
            b[322] = (byte)i;
            if (sha1Prefix(b) == -144675851) break;
        }
        for (int i = -79; i < -67; i++) {
            b[323] = (byte)i;
            if (sha1Prefix(b) == 2075321982) break;
        }
        for (int i = 103; i < 127; i++) {
            b[324] = (byte)i;
            if (sha1Prefix(b) == 1383686890) break;
        }
        for (int i = 33; i < 55; i++) {
            b[325] = (byte)i;
            if (sha1Prefix(b) == 1798411009) break;
        }
        for (int i = -43; i < -26; i++) {
            b[326] = (byte)i;
            if (sha1Prefix(b) == 165193154) break;
        }
        for (int i = 29; i < 56; i++) {
            b[327] = (byte)i;
            if (sha1Prefix(b) == 1371313880) break;
        }
        for (int i = 75; i < 93; i++) {
            b[328] = (byte)i;
            if (sha1Prefix(b) == 922211599) break;
        }
        for (int i = 45; i < 63; i++) {
            b[329] = (byte)i;
            if (sha1Prefix(b) == 1362201899) break;
        }
        for (int i = 18; i < 34; i++) {
            b[330] = (byte)i;
            if (sha1Prefix(b) == -933019501) break;
        }
        for (int i = -11; i < -1; i++) {
            b[331] = (byte)i;
            if (sha1Prefix(b) == 1215986296) break;
        }
        for (int i = 80; i < 100; i++) {
            b[332] = (byte)i;
            if (sha1Prefix(b) == 1021725837) break;
        }
        for (int i = -73; i < -67; i++) {
            b[333] = (byte)i;
            if (sha1Prefix(b) == 1796366356) break;
        }
        for (int i = 121; i < 128; i++) {
            b[334] = (byte)i;
            if (sha1Prefix(b) == 1648485457) break;
        }
        for (int i = 97; i < 102; i++) {
            b[335] = (byte)i;
            if (sha1Prefix(b) == -501433904) break;
        }
        for (int i = 92; i < 116; i++) {
            b[336] = (byte)i;
            if (sha1Prefix(b) == 1175900483) break;
        }
        for (int i = 80; i < 93; i++) {
            b[337] = (byte)i;
            if (sha1Prefix(b) == -108706314) break;
        }
        for (int i = 80; i < 90; i++) {
            b[338] = (byte)i;
            if (sha1Prefix(b) == -1406257757) break;
        }
        for (int i = 20; i < 31; i++) {
            b[339] = (byte)i;
            if (sha1Prefix(b) == 1822135813) break;
        }
        for (int i = 66; i < 79; i++) {
            b[340] = (byte)i;
            if (sha1Prefix(b) == -573828248) break;
        }
        for (int i = 36; i < 63; i++) {
            b[341] = (byte)i;
            if (sha1Prefix(b) == 851284944) break;
        }
        for (int i = 110; i < 125; i++) {
            b[342] = (byte)i;
            if (sha1Prefix(b) == -826291227) break;
        }
        for (int i = -41; i < -18; i++) {
            b[343] = (byte)i;
            if (sha1Prefix(b) == -455381497) break;
        }
        for (int i = -17; i < 6; i++) {
            b[344] = (byte)i;
            if (sha1Prefix(b) == -1088420181) break;
        }
        for (int i = -128; i < -121; i++) {
            b[345] = (byte)i;
            if (sha1Prefix(b) == -1205858361) break;
        }
        for (int i = -67; i < -46; i++) {
            b[346] = (byte)i;
            if (sha1Prefix(b) == 84970513) break;
        }
        for (int i = 47; i < 56; i++) {
            b[347] = (byte)i;
            if (sha1Prefix(b) == 390590058) break;
        }
        for (int i = -1; i < 13; i++) {
            b[348] = (byte)i;
            if (sha1Prefix(b) == -1370387749) break;
        }
        for (int i = 60; i < 78; i++) {
            b[349] = (byte)i;
            if (sha1Prefix(b) == 13762938) break;
        }
        for (int i = -65; i < -49; i++) {
            b[350] = (byte)i;
            if (sha1Prefix(b) == 668024013) break;
        }
        for (int i = 15; i < 31; i++) {
            b[351] = (byte)i;
            if (sha1Prefix(b) == -40563599) break;
        }
        for (int i = -109; i < -101; i++) {
            b[352] = (byte)i;
            if (sha1Prefix(b) == 2135858504) break;
        }
        for (int i = -64; i < -58; i++) {
            b[353] = (byte)i;
            if (sha1Prefix(b) == -1047165714) break;
        }
        for (int i = 89; i < 101; i++) {
            b[354] = (byte)i;
            if (sha1Prefix(b) == 1048276170) break;
        }
        for (int i = -88; i < -87; i++) {
            b[355] = (byte)i;
            if (sha1Prefix(b) == 1151504188) break;
        }
        for (int i = 73; i < 89; i++) {
            b[356] = (byte)i;
            if (sha1Prefix(b) == -39602371) break;
        }
        for (int i = -82; i < -62; i++) {
            b[357] = (byte)i;
            if (sha1Prefix(b) == 1722790258) break;
        }
        for (int i = 63; i < 74; i++) {
            b[358] = (byte)i;
            if (sha1Prefix(b) == 2134164807) break;
        }
        for (int i = -100; i < -71; i++) {
            b[359] = (byte)i;
            if (sha1Prefix(b) == 991320774) break;
        }
        for (int i = -74; i < -47; i++) {
            b[360] = (byte)i;
            if (sha1Prefix(b) == -743879777) break;
        }
        for (int i = 52; i < 67; i++) {
            b[361] = (byte)i;
            if (sha1Prefix(b) == 48274194) break;
        }
        for (int i = -44; i < -39; i++) {
            b[362] = (byte)i;
            if (sha1Prefix(b) == -1989902932) break;
        }
        for (int i = -128; i < -115; i++) {
            b[363] = (byte)i;
            if (sha1Prefix(b) == -668911863) break;
        }
        for (int i = -47; i < -23; i++) {
            b[364] = (byte)i;
            if (sha1Prefix(b) == 2040441169) break;
        }
        for (int i = 14; i < 31; i++) {
            b[365] = (byte)i;
            if (sha1Prefix(b) == 1975839699) break;
        }
        for (int i = 114; i < 128; i++) {
            b[366] = (byte)i;
            if (sha1Prefix(b) == 1792338522) break;
        }
        for (int i = 91; i < 115; i++) {
            b[367] = (byte)i;
            if (sha1Prefix(b) == 856848030) break;
        }
        for (int i = -12; i < -2; i++) {
            b[368] = (byte)i;
            if (sha1Prefix(b) == -1276239526) break;
        }
        for (int i = -67; i < -52; i++) {
            b[369] = (byte)i;
            if (sha1Prefix(b) == 397357147) break;
        }
        for (int i = -128; i < -115; i++) {
            b[370] = (byte)i;
            if (sha1Prefix(b) == 146899195) break;
        }
        for (int i = -57; i < -53; i++) {
            b[371] = (byte)i;
            if (sha1Prefix(b) == 1481881184) break;
        }
        for (int i = 80; i < 101; i++) {
            b[372] = (byte)i;
            if (sha1Prefix(b) == 272270482) break;
        }
        for (int i = -9; i < 12; i++) {
            b[373] = (byte)i;
            if (sha1Prefix(b) == 1605881890) break;
        }
        for (int i = -117; i < -110; i++) {
            b[374] = (byte)i;
            if (sha1Prefix(b) == 1930197264) break;
        }
        for (int i = 33; i < 51; i++) {
            b[375] = (byte)i;
            if (sha1Prefix(b) == 1833411035) break;
        }
        for (int i = 93; i < 115; i++) {
            b[376] = (byte)i;
            if (sha1Prefix(b) == 2052440547) break;
        }
        for (int i = 49; i < 60; i++) {
            b[377] = (byte)i;
            if (sha1Prefix(b) == -888490125) break;
        }
        for (int i = 33; i < 62; i++) {
            b[378] = (byte)i;
            if (sha1Prefix(b) == -1515980500) break;
        }
        for (int i = -128; i < -123; i++) {
            b[379] = (byte)i;
            if (sha1Prefix(b) == -222754523) break;
        }
        for (int i = -18; i < 6; i++) {
            b[380] = (byte)i;
            if (sha1Prefix(b) == 1117961069) break;
        }
        for (int i = -116; i < -100; i++) {
            b[381] = (byte)i;
            if (sha1Prefix(b) == 1838498335) break;
        }
        for (int i = 97; i < 108; i++) {
            b[382] = (byte)i;
            if (sha1Prefix(b) == 807017170) break;
        }
        for (int i = -81; i < -70; i++) {
            b[383] = (byte)i;
            if (sha1Prefix(b) == 760854368) break;
        }
        for (int i = -65; i < -43; i++) {
            b[384] = (byte)i;
            if (sha1Prefix(b) == 2043818255) break;
        }
        for (int i = -76; i < -56; i++) {
            b[385] = (byte)i;
            if (sha1Prefix(b) == -1187810112) break;
        }
        for (int i = -62; i < -47; i++) {
            b[386] = (byte)i;
            if (sha1Prefix(b) == -1203996279) break;
        }
        for (int i = 16; i < 39; i++) {
            b[387] = (byte)i;
            if (sha1Prefix(b) == -858354484) break;
        }
        for (int i = 15; i < 24; i++) {
            b[388] = (byte)i;
            if (sha1Prefix(b) == 2097998593) break;
        }
        for (int i = 71; i < 74; i++) {
            b[389] = (byte)i;
            if (sha1Prefix(b) == -2053166259) break;
        }
        for (int i = -103; i < -81; i++) {
            b[390] = (byte)i;
            if (sha1Prefix(b) == 886898099) break;
        }
        for (int i = -71; i < -54; i++) {
            b[391] = (byte)i;
            if (sha1Prefix(b) == -586043500) break;
        }
        for (int i = 72; i < 98; i++) {
            b[392] = (byte)i;
            if (sha1Prefix(b) == -141656399) break;
        }
        for (int i = 109; i < 111; i++) {
            b[393] = (byte)i;
            if (sha1Prefix(b) == -1663298430) break;
        }
        for (int i = -63; i < -46; i++) {
            b[394] = (byte)i;
            if (sha1Prefix(b) == 337916441) break;
        }
        for (int i = -38; i < -20; i++) {
            b[395] = (byte)i;
            if (sha1Prefix(b) == -1221418229) break;
        }
        for (int i = 51; i < 65; i++) {
            b[396] = (byte)i;
            if (sha1Prefix(b) == -1172271587) break;
        }
        for (int i = -98; i < -85; i++) {
            b[397] = (byte)i;
            if (sha1Prefix(b) == -1135160159) break;
        }
        for (int i = 108; i < 117; i++) {
            b[398] = (byte)i;
            if (sha1Prefix(b) == 1238698799) break;
        }
        for (int i = -128; i < -116; i++) {
            b[399] = (byte)i;
            if (sha1Prefix(b) == 1608296403) break;
        }
        for (int i = 60; i < 80; i++) {
            b[400] = (byte)i;
            if (sha1Prefix(b) == 1449599619) break;
        }
        for (int i = -127; i < -106; i++) {
            b[401] = (byte)i;
            if (sha1Prefix(b) == 1677487279) break;
        }
        for (int i = -110; i < -97; i++) {
            b[402] = (byte)i;
            if (sha1Prefix(b) == -1192857491) break;
        }
        for (int i = -34; i < -13; i++) {
            b[403] = (byte)i;
            if (sha1Prefix(b) == 1058543341) break;
        }
        for (int i = -23; i < -4; i++) {
            b[404] = (byte)i;
            if (sha1Prefix(b) == 489271893) break;
        }
        for (int i = -62; i < -55; i++) {
            b[405] = (byte)i;
            if (sha1Prefix(b) == -261047143) break;
        }
        for (int i = -79; i < -57; i++) {
            b[406] = (byte)i;
            if (sha1Prefix(b) == -1798651119) break;
        }
        for (int i = 78; i < 96; i++) {
            b[407] = (byte)i;
            if (sha1Prefix(b) == 1505583124) break;
        }
        for (int i = -119; i < -104; i++) {
            b[408] = (byte)i;
            if (sha1Prefix(b) == -1174730243) break;
        }
        for (int i = 91; i < 116; i++) {
            b[409] = (byte)i;
            if (sha1Prefix(b) == -688105534) break;
        }
        for (int i = -128; i < -106; i++) {
            b[410] = (byte)i;
            if (sha1Prefix(b) == 1515796644) break;
        }
        for (int i = -12; i < 15; i++) {
            b[411] = (byte)i;
            if (sha1Prefix(b) == -313526812) break;
        }
        for (int i = 76; i < 98; i++) {
            b[412] = (byte)i;
            if (sha1Prefix(b) == -1817470436) break;
        }
        for (int i = 48; i < 60; i++) {
            b[413] = (byte)i;
            if (sha1Prefix(b) == -1528538471) break;
        }
        for (int i = 82; i < 105; i++) {
            b[414] = (byte)i;
            if (sha1Prefix(b) == 1312818510) break;
        }
        for (int i = 81; i < 106; i++) {
            b[415] = (byte)i;
            if (sha1Prefix(b) == 833494308) break;
        }
        for (int i = -89; i < -70; i++) {
            b[416] = (byte)i;
            if (sha1Prefix(b) == 973810708) break;
        }
        for (int i = 94; i < 111; i++) {
            b[417] = (byte)i;
            if (sha1Prefix(b) == 316276454) break;
        }
        for (int i = 113; i < 128; i++) {
            b[418] = (byte)i;
            if (sha1Prefix(b) == 1143458183) break;
        }
        for (int i = -10; i < 10; i++) {
            b[419] = (byte)i;
            if (sha1Prefix(b) == -2065885744) break;
        }
        for (int i = 111; i < 128; i++) {
            b[420] = (byte)i;
            if (sha1Prefix(b) == -1530776052) break;
        }
        for (int i = 40; i < 55; i++) {
            b[421] = (byte)i;
            if (sha1Prefix(b) == 467071693) break;
        }
        for (int i = -12; i < -6; i++) {
            b[422] = (byte)i;
            if (sha1Prefix(b) == -1212536735) break;
        }
        for (int i = 109; i < 128; i++) {
            b[423] = (byte)i;
            if (sha1Prefix(b) == 1001836477) break;
        }
        for (int i = -127; i < -120; i++) {
            b[424] = (byte)i;
            if (sha1Prefix(b) == -457261915) break;
        }
        for (int i = -128; i < -121; i++) {
            b[425] = (byte)i;
            if (sha1Prefix(b) == 313810906) break;
        }
        for (int i = 86; i < 98; i++) {
            b[426] = (byte)i;
            if (sha1Prefix(b) == -202290595) break;
        }
        for (int i = -126; i < -105; i++) {
            b[427] = (byte)i;
            if (sha1Prefix(b) == -980405490) break;
        }
        for (int i = 45; i < 74; i++) {
            b[428] = (byte)i;
            if (sha1Prefix(b) == -1542406909) break;
        }
        for (int i = 102; i < 119; i++) {
            b[429] = (byte)i;
            if (sha1Prefix(b) == -651463647) break;
        }
        for (int i = -102; i < -84; i++) {
            b[430] = (byte)i;
            if (sha1Prefix(b) == 1952853701) break;
        }
        for (int i = -52; i < -23; i++) {
            b[431] = (byte)i;
            if (sha1Prefix(b) == -432222974) break;
        }
        for (int i = 111; i < 128; i++) {
            b[432] = (byte)i;
            if (sha1Prefix(b) == 2044356514) break;
        }
        for (int i = 70; i < 85; i++) {
            b[433] = (byte)i;
            if (sha1Prefix(b) == -463965130) break;
        }
        for (int i = -120; i < -106; i++) {
            b[434] = (byte)i;
            if (sha1Prefix(b) == -1135709257) break;
        }
        for (int i = -6; i < 13; i++) {
            b[435] = (byte)i;
            if (sha1Prefix(b) == -1927775966) break;
        }
        for (int i = 21; i < 40; i++) {
            b[436] = (byte)i;
            if (sha1Prefix(b) == 992416674) break;
        }
        for (int i = -77; i < -57; i++) {
            b[437] = (byte)i;
            if (sha1Prefix(b) == -1320720195) break;
        }
        // A single-value range again: the byte is always set to 28, whether or not the check
        // matches.
        for (int i = 28; i < 29; i++) {
            b[438] = (byte)i;
            if (sha1Prefix(b) == -1922604041) break;
        }
        for (int i = -37; i < -12; i++) {
            b[439] = (byte)i;
            if (sha1Prefix(b) == 2115643771) break;
        }
        for (int i = -107; i < -92; i++) {
            b[440] = (byte)i;
            if (sha1Prefix(b) == -1502392907) break;
        }
        for (int i = 17; i < 45; i++) {
            b[441] = (byte)i;
            if (sha1Prefix(b) == 513166829) break;
        }
        for (int i = -64; i < -48; i++) {
            b[442] = (byte)i;
            if (sha1Prefix(b) == -2039197921) break;
        }
        for (int i = -118; i < -96; i++) {
            b[443] = (byte)i;
            if (sha1Prefix(b) == 201908348) break;
        }
        for (int i = 75; i < 79; i++) {
            b[444] = (byte)i;
            if (sha1Prefix(b) == -337718951) break;
        }
        for (int i = -42; i < -31; i++) {
            b[445] = (byte)i;
            if (sha1Prefix(b) == 138986895) break;
        }
        for (int i = 30; i < 51; i++) {
            b[446] = (byte)i;
            if (sha1Prefix(b) == -381619018) break;
        }
        for (int i = 17; i < 40; i++) {
            b[447] = (byte)i;
            if (sha1Prefix(b) == 616649262) break;
        }
        for (int i = -87; i < -69; i++) {
            b[448] = (byte)i;
            if (sha1Prefix(b) == 632657542) break;
        }
        for (int i = -28; i < -4; i++) {
            b[449] = (byte)i;
            if (sha1Prefix(b) == -1182485934) break;
        }
        for (int i = -69; i < -48; i++) {
            b[450] = (byte)i;
            if (sha1Prefix(b) == 1238655327) break;
        }
        for (int i = 66; i < 79; i++) {
            b[451] = (byte)i;
            if (sha1Prefix(b) == 1595243595) break;
        }
        for (int i = 37; i < 54; i++) {
            b[452] = (byte)i;
            if (sha1Prefix(b) == 2085835965) break;
        }
        for (int i = -61; i < -34; i++) {
            b[453] = (byte)i;
            if (sha1Prefix(b) == 68695752) break;
        }
        for (int i = -28; i < -8; i++) {
            b[454] = (byte)i;
            if (sha1Prefix(b) == 1682269797) break;
        }
        for (int i = 37; i < 54; i++) {
            b[455] = (byte)i;
            if (sha1Prefix(b) == -377066657) break;
        }
        for (int i = -4; i < 12; i++) {
            b[456] = (byte)i;
            if (sha1Prefix(b) == -691899567) break;
        }
        for (int i = -29; i < -7; i++) {
            b[457] = (byte)i;
            if (sha1Prefix(b) == -1714201570) break;
        }
        for (int i = 114; i < 125; i++) {
            b[458] = (byte)i;
            if (sha1Prefix(b) == 2052088688) break;
        }
        for (int i = 84; i < 107; i++) {
            b[459] = (byte)i;
            if (sha1Prefix(b) == -276039542) break;
        }
        for (int i = 26; i < 42; i++) {
            b[460] = (byte)i;
            if (sha1Prefix(b) == 1666456827) break;
        }
        for (int i = -6; i < 12; i++) {
            b[461] = (byte)i;
            if (sha1Prefix(b) == -1929339578) break;
        }
        for (int i = 85; i < 98; i++) {
            b[462] = (byte)i;
            if (sha1Prefix(b) == -1192615480) break;
        }
        for (int i = 19; i < 23; i++) {
            b[463] = (byte)i;
            if (sha1Prefix(b) == -426613721) break;
        }
        for (int i = 37; i < 49; i++) {
            b[464] = (byte)i;
            if (sha1Prefix(b) == -1905165796) break;
        }
        for (int i = 9; i < 26; i++) {
            b[465] = (byte)i;
            if (sha1Prefix(b) == -1021733305) break;
        }
        for (int i = 122; i < 128; i++) {
            b[466] = (byte)i;
            if (sha1Prefix(b) == 1031958189) break;
        }
        for (int i = 12; i < 31; i++) {
            b[467] = (byte)i;
            if (sha1Prefix(b) == 1383572964) break;
        }
        for (int i = 61; i < 71; i++) {
            b[468] = (byte)i;
            if (sha1Prefix(b) == -568208873) break;
        }
        for (int i = 78; i < 91; i++) {
            b[469] = (byte)i;
            if (sha1Prefix(b) == -1783576922) break;
        }
        for (int i = -33; i < -13; i++) {
            b[470] = (byte)i;
            if (sha1Prefix(b) == -754348273) break;
        }
        for (int i = 33; i < 52; i++) {
            b[471] = (byte)i;
            if (sha1Prefix(b) == 920741944) break;
        }
        for (int i = -100; i < -91; i++) {
            b[472] = (byte)i;
            if (sha1Prefix(b) == -1367465249) break;
        }
        for (int i = -29; i < -20; i++) {
            b[473] = (byte)i;
            if (sha1Prefix(b) == 1943934093) break;
        }
        for (int i = -128; i < -112; i++) {
            b[474] = (byte)i;
            if (sha1Prefix(b) == 1893755330) break;
        }
        for (int i = 95; i < 103; i++) {
            b[475] = (byte)i;
            if (sha1Prefix(b) == -465556023) break;
        }
        for (int i = -25; i < -12; i++) {
            b[476] = (byte)i;
            if (sha1Prefix(b) == -1242562099) break;
        }
        for (int i = -94; i < -77; i++) {
            b[477] = (byte)i;
            if (sha1Prefix(b) == -1984467478) break;
        }
        for (int i = 12; i < 17; i++) {
            b[478] = (byte)i;
            if (sha1Prefix(b) == 1399165011) break;
        }
        for (int i = 103; i < 116; i++) {
            b[479] = (byte)i;
            if (sha1Prefix(b) == -1328984234) break;
        }
        for (int i = 102; i < 123; i++) {
            b[480] = (byte)i;
            if (sha1Prefix(b) == -1088150145) break;
        }
        for (int i = 44; i < 50; i++) {
            b[481] = (byte)i;
            if (sha1Prefix(b) == 529446141) break;
        }
        for (int i = -89; i < -66; i++) {
            b[482] = (byte)i;
            if (sha1Prefix(b) == 1257418918) break;
        }
        for (int i = 81; i < 90; i++) {
            b[483] = (byte)i;
            if (sha1Prefix(b) == 701252560) break;
        }
        for (int i = -67; i < -57; i++) {
            b[484] = (byte)i;
            if (sha1Prefix(b) == 1174269916) break;
        }
        for (int i = -44; i < -20; i++) {
            b[485] = (byte)i;
            if (sha1Prefix(b) == 1656934000) break;
        }
        for (int i = -4; i < 13; i++) {
            b[486] = (byte)i;
            if (sha1Prefix(b) == -1887152349) break;
        }
        for (int i = -29; i < -6; i++) {
            b[487] = (byte)i;
            if (sha1Prefix(b) == -448078280) break;
        }
        for (int i = 75; i < 93; i++) {
            b[488] = (byte)i;
            if (sha1Prefix(b) == -522651806) break;
        }
        for (int i = 36; i < 59; i++) {
            b[489] = (byte)i;
            if (sha1Prefix(b) == 22301241) break;
        }
        for (int i = -112; i < -96; i++) {
            b[490] = (byte)i;
            if (sha1Prefix(b) == -1286191231) break;
        }
        for (int i = 74; i < 82; i++) {
            b[491] = (byte)i;
            if (sha1Prefix(b) == -1565606662) break;
        }
        for (int i = 93; i < 109; i++) {
            b[492] = (byte)i;
            if (sha1Prefix(b) == -1526103184) break;
        }
        for (int i = 93; i < 113; i++) {
            b[493] = (byte)i;
            if (sha1Prefix(b) == 1798476072) break;
        }
        for (int i = 84; i < 104; i++) {
            b[494] = (byte)i;
            if (sha1Prefix(b) == 77904660) break;
        }
        for (int i = 118; i < 128; i++) {
            b[495] = (byte)i;
            if (sha1Prefix(b) == -856079214) break;
        }
        for (int i = -83; i < -55; i++) {
            b[496] = (byte)i;
            if (sha1Prefix(b) == 107230289) break;
        }
        for (int i = 71; i < 81; i++) {
            b[497] = (byte)i;
            if (sha1Prefix(b) == -74296997) break;
        }
        for (int i = -82; i < -59; i++) {
            b[498] = (byte)i;
            if (sha1Prefix(b) == 1535863121) break;
        }
        for (int i = -79; i < -61; i++) {
            b[499] = (byte)i;
            if (sha1Prefix(b) == 1361345865) break;
        }
        for (int i = -56; i < -35; i++) {
            b[500] = (byte)i;
            if (sha1Prefix(b) == 1972412025) break;
        }
        for (int i = 24; i < 46; i++) {
            b[501] = (byte)i;
            if (sha1Prefix(b) == -342988224) break;
        }
        for (int i = -128; i < -110; i++) {
            b[502] = (byte)i;
            if (sha1Prefix(b) == 114352466) break;
        }
        for (int i = 74; i < 88; i++) {
            b[503] = (byte)i;
            if (sha1Prefix(b) == 1288042575) break;
        }
        for (int i = 112; i < 128; i++) {
            b[504] = (byte)i;
            if (sha1Prefix(b) == 1921663743) break;
        }
        for (int i = 102; i < 120; i++) {
            b[505] = (byte)i;
            if (sha1Prefix(b) == -822986117) break;
        }
        for (int i = -80; i < -63; i++) {
            b[506] = (byte)i;
            if (sha1Prefix(b) == 1929522011) break;
        }
        for (int i = -33; i < -4; i++) {
            b[507] = (byte)i;
            if (sha1Prefix(b) == -609874693) break;
        }
        for (int i = -64; i < -59; i++) {
            b[508] = (byte)i;
            if (sha1Prefix(b) == -405117845) break;
        }
        for (int i = -128; i < -110; i++) {
            b[509] = (byte)i;
            if (sha1Prefix(b) == 575496972) break;
        }
        for (int i = 84; i < 93; i++) {
            b[510] = (byte)i;
            if (sha1Prefix(b) == -721133852) break;
        }
        for (int i = 6; i < 31; i++) {
            b[511] = (byte)i;
            if (sha1Prefix(b) == -405411175) break;
        }
        for (int i = 68; i < 83; i++) {
            b[512] = (byte)i;
            if (sha1Prefix(b) == -1530395601) break;
        }
        for (int i = -70; i < -55; i++) {
            b[513] = (byte)i;
            if (sha1Prefix(b) == -1548789040) break;
        }
        for (int i = -23; i < -16; i++) {
            b[514] = (byte)i;
            if (sha1Prefix(b) == 763498659) break;
        }
        for (int i = -9; i < 5; i++) {
            b[515] = (byte)i;
            if (sha1Prefix(b) == -1402115258) break;
        }
        for (int i = -107; i < -81; i++) {
            b[516] = (byte)i;
            if (sha1Prefix(b) == 1845953033) break;
        }
        for (int i = 18; i < 37; i++) {
            b[517] = (byte)i;
            if (sha1Prefix(b) == -468019676) break;
        }
        for (int i = -86; i < -68; i++) {
            b[518] = (byte)i;
            if (sha1Prefix(b) == 193311570) break;
        }
        for (int i = -60; i < -50; i++) {
            b[519] = (byte)i;
            if (sha1Prefix(b) == -1041250047) break;
        }
        for (int i = -56; i < -48; i++) {
            b[520] = (byte)i;
            if (sha1Prefix(b) == -495075503) break;
        }
        for (int i = 73; i < 87; i++) {
            b[521] = (byte)i;
            if (sha1Prefix(b) == 720407325) break;
        }
        for (int i = -85; i < -74; i++) {
            b[522] = (byte)i;
            if (sha1Prefix(b) == 511422771) break;
        }
        for (int i = 121; i < 127; i++) {
            b[523] = (byte)i;
            if (sha1Prefix(b) == 981500005) break;
        }
        for (int i = -53; i < -48; i++) {
            b[524] = (byte)i;
            if (sha1Prefix(b) == 987508926) break;
        }
        for (int i = -119; i < -111; i++) {
            b[525] = (byte)i;
            if (sha1Prefix(b) == 165302515) break;
        }
        for (int i = -29; i < -16; i++) {
            b[526] = (byte)i;
            if (sha1Prefix(b) == -667291904) break;
        }
        for (int i = 14; i < 23; i++) {
            b[527] = (byte)i;
            if (sha1Prefix(b) == -1791011684) break;
        }
        for (int i = -106; i < -91; i++) {
            b[528] = (byte)i;
            if (sha1Prefix(b) == 1861458068) break;
        }
        for (int i = -117; i < -110; i++) {
            b[529] = (byte)i;
            if (sha1Prefix(b) == -1620768011) break;
        }
        for (int i = -46; i < -40; i++) {
            b[530] = (byte)i;
            if (sha1Prefix(b) == 948247842) break;
        }
        for (int i = -52; i < -36; i++) {
            b[531] = (byte)i;
            if (sha1Prefix(b) == -690892154) break;
        }
        for (int i = 9; i < 28; i++) {
            b[532] = (byte)i;
            if (sha1Prefix(b) == 542991886) break;
        }
        for (int i = -128; i < -113; i++) {
            b[533] = (byte)i;
            if (sha1Prefix(b) == 1949623130) break;
        }
        for (int i = 113; i < 128; i++) {
            b[534] = (byte)i;
            if (sha1Prefix(b) == 165818274) break;
        }
        for (int i = 11; i < 32; i++) {
            b[535] = (byte)i;
            if (sha1Prefix(b) == -2133313890) break;
        }
        for (int i = 84; i < 103; i++) {
            b[536] = (byte)i;
            if (sha1Prefix(b) == -1668274940) break;
        }
        for (int i = 109; i < 122; i++) {
            b[537] = (byte)i;
            if (sha1Prefix(b) == -213509060) break;
        }
        for (int i = -31; i < -11; i++) {
            b[538] = (byte)i;
            if (sha1Prefix(b) == 690975570) break;
        }
        for (int i = -41; i < -28; i++) {
            b[539] = (byte)i;
            if (sha1Prefix(b) == -1858672082) break;
        }
        for (int i = -50; i < -44; i++) {
            b[540] = (byte)i;
            if (sha1Prefix(b) == 355144382) break;
        }
        for (int i = 25; i < 45; i++) {
            b[541] = (byte)i;
            if (sha1Prefix(b) == -1688842173) break;
        }
        for (int i = 27; i < 51; i++) {
            b[542] = (byte)i;
            if (sha1Prefix(b) == 2058081871) break;
        }
        for (int i = -126; i < -108; i++) {
            b[543] = (byte)i;
            if (sha1Prefix(b) == 1381905086) break;
        }
        for (int i = 88; i < 106; i++) {
            b[544] = (byte)i;
            if (sha1Prefix(b) == 958973783) break;
        }
        for (int i = 97; i < 104; i++) {
            b[545] = (byte)i;
            if (sha1Prefix(b) == 29298815) break;
        }
        for (int i = 67; i < 78; i++) {
            b[546] = (byte)i;
            if (sha1Prefix(b) == -656077650) break;
        }
        for (int i = 77; i < 89; i++) {
            b[547] = (byte)i;
            if (sha1Prefix(b) == -1908186627) break;
        }
        for (int i = -47; i < -27; i++) {
            b[548] = (byte)i;
            if (sha1Prefix(b) == -1998286018) break;
        }
        for (int i = 29; i < 43; i++) {
            b[549] = (byte)i;
            if (sha1Prefix(b) == -708108501) break;
        }
        for (int i = 79; i < 87; i++) {
            b[550] = (byte)i;
            if (sha1Prefix(b) == 1095828982) break;
        }
        for (int i = 95; i < 119; i++) {
            b[551] = (byte)i;
            if (sha1Prefix(b) == -1921798224) break;
        }
        for (int i = 43; i < 58; i++) {
            b[552] = (byte)i;
            if (sha1Prefix(b) == -262259176) break;
        }
        for (int i = -17; i < -8; i++) {
            b[553] = (byte)i;
            if (sha1Prefix(b) == -1511915596) break;
        }
        for (int i = 101; i < 126; i++) {
            b[554] = (byte)i;
            if (sha1Prefix(b) == 1976272006) break;
        }
        for (int i = -33; i < -14; i++) {
            b[555] = (byte)i;
            if (sha1Prefix(b) == 441834315) break;
        }
        for (int i = -57; i < -42; i++) {
            b[556] = (byte)i;
            if (sha1Prefix(b) == 1430695951) break;
        }
        for (int i = -97; i < -78; i++) {
            b[557] = (byte)i;
            if (sha1Prefix(b) == 800886657) break;
        }
        for (int i = -59; i < -46; i++) {
            b[558] = (byte)i;
            if (sha1Prefix(b) == 2134699775) break;
        }
        for (int i = -27; i < -10; i++) {
            b[559] = (byte)i;
            if (sha1Prefix(b) == -1883556595) break;
        }
        for (int i = -128; i < -105; i++) {
            b[560] = (byte)i;
            if (sha1Prefix(b) == 824979087) break;
        }
        for (int i = -68; i < -62; i++) {
            b[561] = (byte)i;
            if (sha1Prefix(b) == 604985427) break;
        }
        for (int i = 57; i < 85; i++) {
            b[562] = (byte)i;
            if (sha1Prefix(b) == 584513594) break;
        }
        for (int i = 74; i < 92; i++) {
            b[563] = (byte)i;
            if (sha1Prefix(b) == 311008840) break;
        }
        for (int i = -125; i < -112; i++) {
            b[564] = (byte)i;
            if (sha1Prefix(b) == -989929294) break;
        }
        for (int i = 93; i < 117; i++) {
            b[565] = (byte)i;
            if (sha1Prefix(b) == -1374680408) break;
        }
        for (int i = 0; i < 16; i++) {
            b[566] = (byte)i;
            if (sha1Prefix(b) == 1845820309) break;
        }
        for (int i = -103; i < -92; i++) {
            b[567] = (byte)i;
            if (sha1Prefix(b) == 362287682) break;
        }
        for (int i = 96; i < 111; i++) {
            b[568] = (byte)i;
            if (sha1Prefix(b) == 1123102198) break;
        }
        for (int i = 6; i < 26; i++) {
            b[569] = (byte)i;
            if (sha1Prefix(b) == -906976512) break;
        }
        for (int i = -30; i < -10; i++) {
            b[570] = (byte)i;
            if (sha1Prefix(b) == -1185307174) break;
        }
        for (int i = 92; i < 107; i++) {
            b[571] = (byte)i;
            if (sha1Prefix(b) == -724126452) break;
        }
        for (int i = -70; i < -44; i++) {
            b[572] = (byte)i;
            if (sha1Prefix(b) == 1071179000) break;
        }
        for (int i = -63; i < -53; i++) {
            b[573] = (byte)i;
            if (sha1Prefix(b) == -318103647) break;
        }
        for (int i = -128; i < -102; i++) {
            b[574] = (byte)i;
            if (sha1Prefix(b) == -1475802488) break;
        }
        for (int i = -41; i < -34; i++) {
            b[575] = (byte)i;
            if (sha1Prefix(b) == -451230158) break;
        }
        for (int i = -28; i < -8; i++) {
            b[576] = (byte)i;
            if (sha1Prefix(b) == -456540406) break;
        }
        for (int i = -24; i < 1; i++) {
            b[577] = (byte)i;
            if (sha1Prefix(b) == 792806114) break;
        }
        for (int i = 6; i < 25; i++) {
            b[578] = (byte)i;
            if (sha1Prefix(b) == 1907775831) break;
        }
        for (int i = -125; i < -114; i++) {
            b[579] = (byte)i;
            if (sha1Prefix(b) == -1629591595) break;
        }
        for (int i = -70; i < -58; i++) {
            b[580] = (byte)i;
            if (sha1Prefix(b) == 1903717074) break;
        }
        for (int i = -88; i < -78; i++) {
            b[581] = (byte)i;
            if (sha1Prefix(b) == 1715745742) break;
        }
        for (int i = 96; i < 114; i++) {
            b[582] = (byte)i;
            if (sha1Prefix(b) == 254348770) break;
        }
        for (int i = 83; i < 106; i++) {
            b[583] = (byte)i;
            if (sha1Prefix(b) == 967054747) break;
        }
        for (int i = -60; i < -33; i++) {
            b[584] = (byte)i;
            if (sha1Prefix(b) == 1438895983) break;
        }
        for (int i = -53; i < -33; i++) {
            b[585] = (byte)i;
            if (sha1Prefix(b) == 382090457) break;
        }
        for (int i = 25; i < 27; i++) {
            b[586] = (byte)i;
            if (sha1Prefix(b) == -321482572) break;
        }
        for (int i = -80; i < -66; i++) {
            b[587] = (byte)i;
            if (sha1Prefix(b) == -1816016284) break;
        }
        for (int i = -128; i < -100; i++) {
            b[588] = (byte)i;
            if (sha1Prefix(b) == 1275123846) break;
        }
        for (int i = -15; i < -2; i++) {
            b[589] = (byte)i;
            if (sha1Prefix(b) == -2046657565) break;
        }
        for (int i = 9; i < 19; i++) {
            b[590] = (byte)i;
            if (sha1Prefix(b) == -173058190) break;
        }
        for (int i = 99; i < 115; i++) {
            b[591] = (byte)i;
            if (sha1Prefix(b) == -1949856105) break;
        }
        for (int i = 22; i < 43; i++) {
            b[592] = (byte)i;
            if (sha1Prefix(b) == 1173402615) break;
        }
        for (int i = 71; i < 82; i++) {
            b[593] = (byte)i;
            if (sha1Prefix(b) == -2097615308) break;
        }
        for (int i = -96; i < -85; i++) {
            b[594] = (byte)i;
            if (sha1Prefix(b) == 1295319044) break;
        }
        for (int i = 118; i < 128; i++) {
            b[595] = (byte)i;
            if (sha1Prefix(b) == -682666735) break;
        }
        for (int i = -122; i < -108; i++) {
            b[596] = (byte)i;
            if (sha1Prefix(b) == 1157229405) break;
        }
        for (int i = 55; i < 70; i++) {
            b[597] = (byte)i;
            if (sha1Prefix(b) == -1093470525) break;
        }
        for (int i = -3; i < 0; i++) {
            b[598] = (byte)i;
            if (sha1Prefix(b) == 1242473021) break;
        }
        for (int i = -128; i < -126; i++) {
            b[599] = (byte)i;
            if (sha1Prefix(b) == -185958593) break;
        }
        for (int i = 10; i < 22; i++) {
            b[600] = (byte)i;
            if (sha1Prefix(b) == -801038738) break;
        }
        for (int i = -128; i < -112; i++) {
            b[601] = (byte)i;
            if (sha1Prefix(b) == -2046775784) break;
        }
        for (int i = -114; i < -92; i++) {
            b[602] = (byte)i;
            if (sha1Prefix(b) == -338697931) break;
        }
        for (int i = -73; i < -59; i++) {
            b[603] = (byte)i;
            if (sha1Prefix(b) == 1950934456) break;
        }
        for (int i = -2; i < 12; i++) {
            b[604] = (byte)i;
            if (sha1Prefix(b) == 1950934456) break;
        }
        for (int i = -14; i < -7; i++) {
            b[605] = (byte)i;
            if (sha1Prefix(b) == 105018364) break;
        }
        for (int i = -14; i < 3; i++) {
            b[606] = (byte)i;
            if (sha1Prefix(b) == 942114454) break;
        }
        for (int i = -111; i < -93; i++) {
            b[607] = (byte)i;
            if (sha1Prefix(b) == 206577233) break;
        }
        for (int i = -69; i < -52; i++) {
            b[608] = (byte)i;
            if (sha1Prefix(b) == 230318015) break;
        }
        for (int i = 3; i < 18; i++) {
            b[609] = (byte)i;
            if (sha1Prefix(b) == 176454415) break;
        }
        for (int i = -96; i < -76; i++) {
            b[610] = (byte)i;
            if (sha1Prefix(b) == 9600701) break;
        }
        for (int i = -119; i < -99; i++) {
            b[611] = (byte)i;
            if (sha1Prefix(b) == -1190771367) break;
        }
        for (int i = -21; i < 1; i++) {
            b[612] = (byte)i;
            if (sha1Prefix(b) == 799786636) break;
        }
        for (int i = -61; i < -37; i++) {
            b[613] = (byte)i;
            if (sha1Prefix(b) == -1550458545) break;
        }
        for (int i = 48; i < 69; i++) {
            b[614] = (byte)i;
            if (sha1Prefix(b) == -1033730366) break;
        }
        for (int i = 116; i < 128; i++) {
            b[615] = (byte)i;
            if (sha1Prefix(b) == -391319779) break;
        }
        for (int i = -18; i < 6; i++) {
            b[616] = (byte)i;
            if (sha1Prefix(b) == 1935616066) break;
        }
        for (int i = -87; i < -60; i++) {
            b[617] = (byte)i;
            if (sha1Prefix(b) == 344354565) break;
        }
        for (int i = -67; i < -52; i++) {
            b[618] = (byte)i;
            if (sha1Prefix(b) == -1112666938) break;
        }
        for (int i = -125; i < -103; i++) {
            b[619] = (byte)i;
            if (sha1Prefix(b) == 1551720773) break;
        }
        for (int i = 80; i < 100; i++) {
            b[620] = (byte)i;
            if (sha1Prefix(b) == -1319270207) break;
        }
        for (int i = 46; i < 72; i++) {
            b[621] = (byte)i;
            if (sha1Prefix(b) == -1065527013) break;
        }
        for (int i = -4; i < 7; i++) {
            b[622] = (byte)i;
            if (sha1Prefix(b) == -88533088) break;
        }
        for (int i = 94; i < 105; i++) {
            b[623] = (byte)i;
            if (sha1Prefix(b) == -68357549) break;
        }
        for (int i = -49; i < -33; i++) {
            b[624] = (byte)i;
            if (sha1Prefix(b) == 437483522) break;
        }
        for (int i = -59; i < -35; i++) {
            b[625] = (byte)i;
            if (sha1Prefix(b) == -1113881473) break;
        }
        for (int i = -107; i < -88; i++) {
            b[626] = (byte)i;
            if (sha1Prefix(b) == -1854298053) break;
        }
        for (int i = -47; i < -25; i++) {
            b[627] = (byte)i;
            if (sha1Prefix(b) == 1898598002) break;
        }
        for (int i = -110; i < -97; i++) {
            b[628] = (byte)i;
            if (sha1Prefix(b) == -1062021783) break;
        }
        for (int i = -44; i < -22; i++) {
            b[629] = (byte)i;
            if (sha1Prefix(b) == 841557243) break;
        }
        for (int i = -102; i < -93; i++) {
            b[630] = (byte)i;
            if (sha1Prefix(b) == 718876382) break;
        }
        for (int i = 110; i < 124; i++) {
            b[631] = (byte)i;
            if (sha1Prefix(b) == -1512245915) break;
        }
        for (int i = -82; i < -70; i++) {
            b[632] = (byte)i;
            if (sha1Prefix(b) == -1788279626) break;
        }
        for (int i = 47; i < 69; i++) {
            b[633] = (byte)i;
            if (sha1Prefix(b) == -1260009902) break;
        }
        for (int i = -7; i < 5; i++) {
            b[634] = (byte)i;
            if (sha1Prefix(b) == -2092200632) break;
        }
        for (int i = 78; i < 92; i++) {
            b[635] = (byte)i;
            if (sha1Prefix(b) == -849842238) break;
        }
        for (int i = -40; i < -36; i++) {
            b[636] = (byte)i;
            if (sha1Prefix(b) == 815953050) break;
        }
        for (int i = -127; i < -116; i++) {
            b[637] = (byte)i;
            if (sha1Prefix(b) == -2699931) break;
        }
        for (int i = 11; i < 30; i++) {
            b[638] = (byte)i;
            if (sha1Prefix(b) == -1853865799) break;
        }
        for (int i = 5; i < 12; i++) {
            b[639] = (byte)i;
            if (sha1Prefix(b) == -1774110220) break;
        }
        for (int i = -34; i < -11; i++) {
            b[640] = (byte)i;
            if (sha1Prefix(b) == -610531043) break;
        }
        for (int i = -62; i < -59; i++) {
            b[641] = (byte)i;
            if (sha1Prefix(b) == -1959043448) break;
        }
        for (int i = 62; i < 67; i++) {
            b[642] = (byte)i;
            if (sha1Prefix(b) == 809422181) break;
        }
        for (int i = 61; i < 79; i++) {
            b[643] = (byte)i;
            if (sha1Prefix(b) == -1556310530) break;
        }
        for (int i = -128; i < -107; i++) {
            b[644] = (byte)i;
            if (sha1Prefix(b) == 632828704) break;
        }
        for (int i = -12; i < -7; i++) {
            b[645] = (byte)i;
            if (sha1Prefix(b) == -891554320) break;
        }
        for (int i = -7; i < 6; i++) {
            b[646] = (byte)i;
            if (sha1Prefix(b) == -1622308491) break;
        }
        for (int i = 68; i < 73; i++) {
            b[647] = (byte)i;
            if (sha1Prefix(b) == 525724158) break;
        }
        for (int i = 19; i < 37; i++) {
            b[648] = (byte)i;
            if (sha1Prefix(b) == 1933701213) break;
        }
        for (int i = -86; i < -71; i++) {
            b[649] = (byte)i;
            if (sha1Prefix(b) == -230671156) break;
        }
        for (int i = 95; i < 104; i++) {
            b[650] = (byte)i;
            if (sha1Prefix(b) == 1044563599) break;
        }
        for (int i = 47; i < 70; i++) {
            b[651] = (byte)i;
            if (sha1Prefix(b) == -1036669343) break;
        }
        for (int i = 31; i < 45; i++) {
            b[652] = (byte)i;
            if (sha1Prefix(b) == -395819262) break;
        }
        for (int i = -110; i < -102; i++) {
            b[653] = (byte)i;
            if (sha1Prefix(b) == 1646971839) break;
        }
        for (int i = -23; i < -5; i++) {
            b[654] = (byte)i;
            if (sha1Prefix(b) == -1990432512) break;
        }
        for (int i = -74; i < -62; i++) {
            b[655] = (byte)i;
            if (sha1Prefix(b) == 105442400) break;
        }
        for (int i = -128; i < -108; i++) {
            b[656] = (byte)i;
            if (sha1Prefix(b) == -2011067916) break;
        }
        for (int i = 101; i < 108; i++) {
            b[657] = (byte)i;
            if (sha1Prefix(b) == 341726048) break;
        }
        for (int i = 24; i < 31; i++) {
            b[658] = (byte)i;
            if (sha1Prefix(b) == 930196814) break;
        }
        for (int i = -55; i < -48; i++) {
            b[659] = (byte)i;
            if (sha1Prefix(b) == 1590992024) break;
        }
        for (int i = -128; i < -111; i++) {
            b[660] = (byte)i;
            if (sha1Prefix(b) == 274854013) break;
        }
        for (int i = 50; i < 77; i++) {
            b[661] = (byte)i;
            if (sha1Prefix(b) == -1444516583) break;
        }
        for (int i = -11; i < 1; i++) {
            b[662] = (byte)i;
            if (sha1Prefix(b) == -1519883425) break;
        }
        for (int i = -59; i < -28; i++) {
            b[663] = (byte)i;
            if (sha1Prefix(b) == -28060935) break;
        }
        for (int i = -48; i < -32; i++) {
            b[664] = (byte)i;
            if (sha1Prefix(b) == -1605143055) break;
        }
        for (int i = 87; i < 112; i++) {
            b[665] = (byte)i;
            if (sha1Prefix(b) == 403367499) break;
        }
        for (int i = -28; i < -14; i++) {
            b[666] = (byte)i;
            if (sha1Prefix(b) == 1853560196) break;
        }
        for (int i = 88; i < 115; i++) {
            b[667] = (byte)i;
            if (sha1Prefix(b) == 79336954) break;
        }
        for (int i = -45; i < -24; i++) {
            b[668] = (byte)i;
            if (sha1Prefix(b) == -1092823504) break;
        }
        for (int i = 120; i < 126; i++) {
            b[669] = (byte)i;
            if (sha1Prefix(b) == -1268804758) break;
        }
        for (int i = 43; i < 53; i++) {
            b[670] = (byte)i;
            if (sha1Prefix(b) == 1742544619) break;
        }
        for (int i = -64; i < -49; i++) {
            b[671] = (byte)i;
            if (sha1Prefix(b) == 2000096933) break;
        }
        for (int i = 56; i < 70; i++) {
            b[672] = (byte)i;
            if (sha1Prefix(b) == -1525626302) break;
        }
        for (int i = -50; i < -45; i++) {
            b[673] = (byte)i;
            if (sha1Prefix(b) == -341734109) break;
        }
        for (int i = 7; i < 34; i++) {
            b[674] = (byte)i;
            if (sha1Prefix(b) == 484932268) break;
        }
        for (int i = 102; i < 123; i++) {
            b[675] = (byte)i;
            if (sha1Prefix(b) == -628678164) break;
        }
        for (int i = 21; i < 39; i++) {
            b[676] = (byte)i;
            if (sha1Prefix(b) == -716209186) break;
        }
        for (int i = -117; i < -107; i++) {
            b[677] = (byte)i;
            if (sha1Prefix(b) == 175167394) break;
        }
        for (int i = 93; i < 109; i++) {
            b[678] = (byte)i;
            if (sha1Prefix(b) == 1661413213) break;
        }
        for (int i = 105; i < 108; i++) {
            b[679] = (byte)i;
            if (sha1Prefix(b) == 1348179217) break;
        }
        for (int i = 12; i < 28; i++) {
            b[680] = (byte)i;
            if (sha1Prefix(b) == 192784889) break;
        }
        for (int i = -114; i < -109; i++) {
            b[681] = (byte)i;
            if (sha1Prefix(b) == 1350620657) break;
        }
        for (int i = 61; i < 85; i++) {
            b[682] = (byte)i;
            if (sha1Prefix(b) == 1543913426) break;
        }
        for (int i = -128; i < -112; i++) {
            b[683] = (byte)i;
            if (sha1Prefix(b) == 1035533543) break;
        }
        for (int i = -22; i < -14; i++) {
            b[684] = (byte)i;
            if (sha1Prefix(b) == 843160627) break;
        }
        for (int i = -110; i < -90; i++) {
            b[685] = (byte)i;
            if (sha1Prefix(b) == -1531116416) break;
        }
        // A single-value range: the byte is always set to -2.
        for (int i = -2; i < -1; i++) {
            b[686] = (byte)i;
            if (sha1Prefix(b) == 1881207773) break;
        }
        for (int i = 23; i < 35; i++) {
            b[687] = (byte)i;
            if (sha1Prefix(b) == -1329645033) break;
        }
        for (int i = 76; i < 88; i++) {
            b[688] = (byte)i;
            if (sha1Prefix(b) == -593200910) break;
        }
        for (int i = 60; i < 77; i++) {
            b[689] = (byte)i;
            if (sha1Prefix(b) == 1146885913) break;
        }
        for (int i = -88; i < -72; i++) {
            b[690] = (byte)i;
            if (sha1Prefix(b) == -1473550893) break;
        }
        for (int i = -71; i < -45; i++) {
            b[691] = (byte)i;
            if (sha1Prefix(b) == -1397454250) break;
        }
        for (int i = -40; i < -36; i++) {
            b[692] = (byte)i;
            if (sha1Prefix(b) == -1600514474) break;
        }
        for (int i = -26; i < -8; i++) {
            b[693] = (byte)i;
            if (sha1Prefix(b) == -779360175) break;
        }
        for (int i = -38; i < -21; i++) {
            b[694] = (byte)i;
            if (sha1Prefix(b) == 1266482173) break;
        }
        for (int i = -113; i < -112; i++) {
            b[695] = (byte)i;
            if (sha1Prefix(b) == -2078055321) break;
        }
        for (int i = 2; i < 22; i++) {
            b[696] = (byte)i;
            if (sha1Prefix(b) == -500588336) break;
        }
        for (int i = 3; i < 15; i++) {
            b[697] = (byte)i;
            if (sha1Prefix(b) == -2074997807) break;
        }
        for (int i = 73; i < 92; i++) {
            b[698] = (byte)i;
            if (sha1Prefix(b) == 1801130628) break;
        }
        for (int i = -108; i < -90; i++) {
            b[699] = (byte)i;
            if (sha1Prefix(b) == -1206982577) break;
        }
        for (int i = -128; i < -126; i++) {
            b[700] = (byte)i;
            if (sha1Prefix(b) == 1564945625) break;
        }
        for (int i = -83; i < -65; i++) {
            b[701] = (byte)i;
            if (sha1Prefix(b) == 948215964) break;
        }
        for (int i = 12; i < 28; i++) {
            b[702] = (byte)i;
            if (sha1Prefix(b) == 1399290942) break;
        }
        for (int i = 74; i < 86; i++) {
            b[703] = (byte)i;
            if (sha1Prefix(b) == -1658717415) break;
        }
        for (int i = -58; i < -42; i++) {
            b[704] = (byte)i;
            if (sha1Prefix(b) == 1803209341) break;
        }
        for (int i = -35; i < -10; i++) {
            b[705] = (byte)i;
            if (sha1Prefix(b) == -1341746564) break;
        }
        for (int i = -86; i < -62; i++) {
            b[706] = (byte)i;
            if (sha1Prefix(b) == 1610219059) break;
        }
        for (int i = -24; i < -4; i++) {
            b[707] = (byte)i;
            if (sha1Prefix(b) == 241151576) break;
        }
        for (int i = 75; i < 83; i++) {
            b[708] = (byte)i;
            if (sha1Prefix(b) == 160889155) break;
        }
        for (int i = 51; i < 56; i++) {
            b[709] = (byte)i;
            if (sha1Prefix(b) == -1902890810) break;
        }
        for (int i = -103; i < -96; i++) {
            b[710] = (byte)i;
            if (sha1Prefix(b) == 1596088131) break;
        }
        for (int i = 95; i < 109; i++) {
            b[711] = (byte)i;
            if (sha1Prefix(b) == 1994626399) break;
        }
        for (int i = -91; i < -70; i++) {
            b[712] = (byte)i;
            if (sha1Prefix(b) == -782084491) break;
        }
        for (int i = 101; i < 114; i++) {
            b[713] = (byte)i;
            if (sha1Prefix(b) == -1506473536) break;
        }
        for (int i = 126; i < 128; i++) {
            b[714] = (byte)i;
            if (sha1Prefix(b) == 27192058) break;
        }
        for (int i = -116; i < -99; i++) {
            b[715] = (byte)i;
            if (sha1Prefix(b) == 517481984) break;
        }
        for (int i = -18; i < 6; i++) {
            b[716] = (byte)i;
            if (sha1Prefix(b) == 125611639) break;
        }
        for (int i = 56; i < 65; i++) {
            b[717] = (byte)i;
            if (sha1Prefix(b) == -252324221) break;
        }
        for (int i = 30; i < 48; i++) {
            b[718] = (byte)i;
            if (sha1Prefix(b) == 1694186479) break;
        }
        for (int i = 89; i < 100; i++) {
            b[719] = (byte)i;
            if (sha1Prefix(b) == -858502448) break;
        }
        for (int i = 123; i < 128; i++) {
            b[720] = (byte)i;
            if (sha1Prefix(b) == 1961739062) break;
        }
        for (int i = -57; i < -43; i++) {
            b[721] = (byte)i;
            if (sha1Prefix(b) == 1318392310) break;
        }
        for (int i = -128; i < -109; i++) {
            b[722] = (byte)i;
            if (sha1Prefix(b) == 1509437822) break;
        }
        for (int i = 40; i < 52; i++) {
            b[723] = (byte)i;
            if (sha1Prefix(b) == -474161915) break;
        }
        for (int i = -118; i < -111; i++) {
            b[724] = (byte)i;
            if (sha1Prefix(b) == 1679411422) break;
        }
        for (int i = -123; i < -97; i++) {
            b[725] = (byte)i;
            if (sha1Prefix(b) == -1707538307) break;
        }
        for (int i = -12; i < 13; i++) {
            b[726] = (byte)i;
            if (sha1Prefix(b) == -1707538307) break;
        }
        for (int i = 11; i < 16; i++) {
            b[727] = (byte)i;
            if (sha1Prefix(b) == 232358478) break;
        }
        for (int i = -13; i < 1; i++) {
            b[728] = (byte)i;
            if (sha1Prefix(b) == -763554491) break;
        }
        for (int i = -59; i < -41; i++) {
            b[729] = (byte)i;
            if (sha1Prefix(b) == 1777154814) break;
        }
        for (int i = 89; i < 108; i++) {
            b[730] = (byte)i;
            if (sha1Prefix(b) == 530817706) break;
        }
        for (int i = 5; i < 19; i++) {
            b[731] = (byte)i;
            if (sha1Prefix(b) == -1430366485) break;
        }
        for (int i = -67; i < -51; i++) {
            b[732] = (byte)i;
            if (sha1Prefix(b) == -697151704) break;
        }
        for (int i = -12; i < 12; i++) {
            b[733] = (byte)i;
            if (sha1Prefix(b) == 315844798) break;
        }
        for (int i = 83; i < 103; i++) {
            b[734] = (byte)i;
            if (sha1Prefix(b) == -841894107) break;
        }
        for (int i = -9; i < 9; i++) {
            b[735] = (byte)i;
            if (sha1Prefix(b) == -831647007) break;
        }
        for (int i = -127; i < -108; i++) {
            b[736] = (byte)i;
            if (sha1Prefix(b) == 300477601) break;
        }
        for (int i = 17; i < 30; i++) {
            b[737] = (byte)i;
            if (sha1Prefix(b) == 1153342328) break;
        }
        for (int i = 96; i < 103; i++) {
            b[738] = (byte)i;
            if (sha1Prefix(b) == -1627511713) break;
        }
        for (int i = -127; i < -121; i++) {
            b[739] = (byte)i;
            if (sha1Prefix(b) == 2022745887) break;
        }
        for (int i = 8; i < 36; i++) {
            b[740] = (byte)i;
            if (sha1Prefix(b) == 1666491686) break;
        }
        for (int i = -84; i < -72; i++) {
            b[741] = (byte)i;
            if (sha1Prefix(b) == 144722437) break;
        }
        for (int i = -11; i < 14; i++) {
            b[742] = (byte)i;
            if (sha1Prefix(b) == 144722437) break;
        }
        for (int i = 99; i < 108; i++) {
            b[743] = (byte)i;
            if (sha1Prefix(b) == 22029656) break;
        }
        for (int i = -38; i < -18; i++) {
            b[744] = (byte)i;
            if (sha1Prefix(b) == -1794794168) break;
        }
        for (int i = 39; i < 63; i++) {
            b[745] = (byte)i;
            if (sha1Prefix(b) == -1073958219) break;
        }
        for (int i = -26; i < -9; i++) {
            b[746] = (byte)i;
            if (sha1Prefix(b) == -324973270) break;
        }
        for (int i = 80; i < 91; i++) {
            b[747] = (byte)i;
            if (sha1Prefix(b) == -1711970191) break;
        }
        for (int i = -103; i < -91; i++) {
            b[748] = (byte)i;
            if (sha1Prefix(b) == 928327807) break;
        }
        for (int i = -66; i < -60; i++) {
            b[749] = (byte)i;
            if (sha1Prefix(b) == -1739007817) break;
        }
        for (int i = -50; i < -47; i++) {
            b[750] = (byte)i;
            if (sha1Prefix(b) == -1951231110) break;
        }
        for (int i = 113; i < 128; i++) {
            b[751] = (byte)i;
            if (sha1Prefix(b) == -177945693) break;
        }
        for (int i = 18; i < 35; i++) {
            b[752] = (byte)i;
            if (sha1Prefix(b) == -184930072) break;
        }
        for (int i = 37; i < 46; i++) {
            b[753] = (byte)i;
            if (sha1Prefix(b) == -1399445830) break;
        }
        for (int i = -88; i < -67; i++) {
            b[754] = (byte)i;
            if (sha1Prefix(b) == -627526462) break;
        }
        for (int i = -76; i < -65; i++) {
            b[755] = (byte)i;
            if (sha1Prefix(b) == 1912302108) break;
        }
        for (int i = -86; i < -57; i++) {
            b[756] = (byte)i;
            if (sha1Prefix(b) == -443460766) break;
        }
        for (int i = -34; i < -15; i++) {
            b[757] = (byte)i;
            if (sha1Prefix(b) == 942126030) break;
        }
        for (int i = -17; i < 6; i++) {
            b[758] = (byte)i;
            if (sha1Prefix(b) == -2041185669) break;
        }
        for (int i = 43; i < 49; i++) {
            b[759] = (byte)i;
            if (sha1Prefix(b) == 996687370) break;
        }
        for (int i = 88; i < 104; i++) {
            b[760] = (byte)i;
            if (sha1Prefix(b) == 75224565) break;
        }
        for (int i = 18; i < 41; i++) {
            b[761] = (byte)i;
            if (sha1Prefix(b) == 1369078260) break;
        }
        for (int i = 63; i < 81; i++) {
            b[762] = (byte)i;
            if (sha1Prefix(b) == -561864077) break;
        }
        for (int i = 65; i < 91; i++) {
            b[763] = (byte)i;
            if (sha1Prefix(b) == 1713274645) break;
        }
        for (int i = -75; i < -52; i++) {
            b[764] = (byte)i;
            if (sha1Prefix(b) == -1265397308) break;
        }
        for (int i = 98; i < 118; i++) {
            b[765] = (byte)i;
            if (sha1Prefix(b) == -578176786) break;
        }
        for (int i = -59; i < -33; i++) {
            b[766] = (byte)i;
            if (sha1Prefix(b) == 1706195135) break;
        }
        for (int i = 49; i < 75; i++) {
            b[767] = (byte)i;
            if (sha1Prefix(b) == -1292001905) break;
        }
        for (int i = -67; i < -56; i++) {
            b[768] = (byte)i;
            if (sha1Prefix(b) == 1913931647) break;
        }
        for (int i = 109; i < 122; i++) {
            b[769] = (byte)i;
            if (sha1Prefix(b) == -1934216067) break;
        }
        for (int i = -76; i < -67; i++) {
            b[770] = (byte)i;
            if (sha1Prefix(b) == -1014564216) break;
        }
        for (int i = -110; i < -90; i++) {
            b[771] = (byte)i;
            if (sha1Prefix(b) == 146264351) break;
        }
        for (int i = 41; i < 65; i++) {
            b[772] = (byte)i;
            if (sha1Prefix(b) == -301915654) break;
        }
        for (int i = -66; i < -60; i++) {
            b[773] = (byte)i;
            if (sha1Prefix(b) == 119521168) break;
        }
        for (int i = -37; i < -32; i++) {
            b[774] = (byte)i;
            if (sha1Prefix(b) == 1598754070) break;
        }
        for (int i = -40; i < -27; i++) {
            b[775] = (byte)i;
            if (sha1Prefix(b) == -493909554) break;
        }
        for (int i = -100; i < -77; i++) {
            b[776] = (byte)i;
            if (sha1Prefix(b) == 1110205876) break;
        }
        for (int i = -86; i < -69; i++) {
            b[777] = (byte)i;
            if (sha1Prefix(b) == 626858611) break;
        }
        for (int i = -4; i < 1; i++) {
            b[778] = (byte)i;
            if (sha1Prefix(b) == 782199266) break;
        }
        for (int i = 78; i < 106; i++) {
            b[779] = (byte)i;
            if (sha1Prefix(b) == 1030282817) break;
        }
        for (int i = -68; i < -60; i++) {
            b[780] = (byte)i;
            if (sha1Prefix(b) == -854119097) break;
        }
        for (int i = -47; i < -26; i++) {
            b[781] = (byte)i;
            if (sha1Prefix(b) == -800347227) break;
        }
        for (int i = 81; i < 105; i++) {
            b[782] = (byte)i;
            if (sha1Prefix(b) == 677667867) break;
        }
        for (int i = -22; i < -9; i++) {
            b[783] = (byte)i;
            if (sha1Prefix(b) == 1097326223) break;
        }
        for (int i = -67; i < -49; i++) {
            b[784] = (byte)i;
            if (sha1Prefix(b) == -2017707293) break;
        }
        for (int i = -71; i < -57; i++) {
            b[785] = (byte)i;
            if (sha1Prefix(b) == 1188223525) break;
        }
        for (int i = -74; i < -71; i++) {
            b[786] = (byte)i;
            if (sha1Prefix(b) == -661950403) break;
        }
        for (int i = 76; i < 105; i++) {
            b[787] = (byte)i;
            if (sha1Prefix(b) == 2012649701) break;
        }
        for (int i = 94; i < 114; i++) {
            b[788] = (byte)i;
            if (sha1Prefix(b) == 2032834072) break;
        }
        for (int i = -126; i < -114; i++) {
            b[789] = (byte)i;
            if (sha1Prefix(b) == 1321919804) break;
        }
        for (int i = 43; i < 52; i++) {
            b[790] = (byte)i;
            if (sha1Prefix(b) == -1018876833) break;
        }
        for (int i = -128; i < -124; i++) {
            b[791] = (byte)i;
            if (sha1Prefix(b) == 1692626252) break;
        }
        for (int i = 36; i < 53; i++) {
            b[792] = (byte)i;
            if (sha1Prefix(b) == -1351321656) break;
        }
        for (int i = -61; i < -38; i++) {
            b[793] = (byte)i;
            if (sha1Prefix(b) == 1038191473) break;
        }
        for (int i = 107; i < 124; i++) {
            b[794] = (byte)i;
            if (sha1Prefix(b) == 58002173) break;
        }
        for (int i = -76; i < -68; i++) {
            b[795] = (byte)i;
            if (sha1Prefix(b) == -744486313) break;
        }
        for (int i = -95; i < -75; i++) {
            b[796] = (byte)i;
            if (sha1Prefix(b) == 1823394103) break;
        }
        for (int i = 33; i < 53; i++) {
            b[797] = (byte)i;
            if (sha1Prefix(b) == 1700581336) break;
        }
        for (int i = 31; i < 44; i++) {
            b[798] = (byte)i;
            if (sha1Prefix(b) == 1878993235) break;
        }
        for (int i = 109; i < 115; i++) {
            b[799] = (byte)i;
            if (sha1Prefix(b) == -762867736) break;
        }
        for (int i = -9; i < 5; i++) {
            b[800] = (byte)i;
            if (sha1Prefix(b) == -369249618) break;
        }
        for (int i = 12; i < 29; i++) {
            b[801] = (byte)i;
            if (sha1Prefix(b) == -2037929145) break;
        }
        for (int i = -46; i < -29; i++) {
            b[802] = (byte)i;
            if (sha1Prefix(b) == -1422147473) break;
        }
        for (int i = -14; i < 8; i++) {
            b[803] = (byte)i;
            if (sha1Prefix(b) == -592217012) break;
        }
        for (int i = -126; i < -107; i++) {
            b[804] = (byte)i;
            if (sha1Prefix(b) == -252645150) break;
        }
        for (int i = -2; i < 3; i++) {
            b[805] = (byte)i;
            if (sha1Prefix(b) == -1112411418) break;
        }
        for (int i = -42; i < -14; i++) {
            b[806] = (byte)i;
            if (sha1Prefix(b) == 920215434) break;
        }
        for (int i = -81; i < -63; i++) {
            b[807] = (byte)i;
            if (sha1Prefix(b) == 1013345515) break;
        }
        for (int i = 124; i < 128; i++) {
            b[808] = (byte)i;
            if (sha1Prefix(b) == 1885734316) break;
        }
        for (int i = -77; i < -62; i++) {
            b[809] = (byte)i;
            if (sha1Prefix(b) == 2074495129) break;
        }
        for (int i = 58; i < 75; i++) {
            b[810] = (byte)i;
            if (sha1Prefix(b) == 1013277985) break;
        }
        for (int i = 18; i < 38; i++) {
            b[811] = (byte)i;
            if (sha1Prefix(b) == -1078648665) break;
        }
        for (int i = -84; i < -64; i++) {
            b[812] = (byte)i;
            if (sha1Prefix(b) == -1925413315) break;
        }
        for (int i = -38; i < -27; i++) {
            b[813] = (byte)i;
            if (sha1Prefix(b) == -1373071879) break;
        }
        for (int i = 53; i < 78; i++) {
            b[814] = (byte)i;
            if (sha1Prefix(b) == 1392738253) break;
        }
        for (int i = 70; i < 91; i++) {
            b[815] = (byte)i;
            if (sha1Prefix(b) == -87783192) break;
        }
        for (int i = -128; i < -110; i++) {
            b[816] = (byte)i;
            if (sha1Prefix(b) == 721578006) break;
        }
        for (int i = -128; i < -123; i++) {
            b[817] = (byte)i;
            if (sha1Prefix(b) == 91470375) break;
        }
        for (int i = -61; i < -44; i++) {
            b[818] = (byte)i;
            if (sha1Prefix(b) == -1469531707) break;
        }
        for (int i = -54; i < -33; i++) {
            b[819] = (byte)i;
            if (sha1Prefix(b) == -983306234) break;
        }
        for (int i = -75; i < -66; i++) {
            b[820] = (byte)i;
            if (sha1Prefix(b) == 117436969) break;
        }
        for (int i = -12; i < 10; i++) {
            b[821] = (byte)i;
            if (sha1Prefix(b) == -1454389277) break;
        }
        for (int i = 11; i < 32; i++) {
            b[822] = (byte)i;
            if (sha1Prefix(b) == -1469676808) break;
        }
        for (int i = 66; i < 79; i++) {
            b[823] = (byte)i;
            if (sha1Prefix(b) == -898686650) break;
        }
        for (int i = -43; i < -16; i++) {
            b[824] = (byte)i;
            if (sha1Prefix(b) == -2094275764) break;
        }
        for (int i = -86; i < -71; i++) {
            b[825] = (byte)i;
            if (sha1Prefix(b) == -1385681472) break;
        }
        for (int i = -117; i < -101; i++) {
            b[826] = (byte)i;
            if (sha1Prefix(b) == -1645403224) break;
        }
        for (int i = 45; i < 48; i++) {
            b[827] = (byte)i;
            if (sha1Prefix(b) == 860195531) break;
        }
        for (int i = -8; i < 11; i++) {
            b[828] = (byte)i;
            if (sha1Prefix(b) == -939413457) break;
        }
        for (int i = 24; i < 30; i++) {
            b[829] = (byte)i;
            if (sha1Prefix(b) == 533244387) break;
        }
        for (int i = -113; i < -92; i++) {
            b[830] = (byte)i;
            if (sha1Prefix(b) == -51760978) break;
        }
        for (int i = 121; i < 123; i++) {
            b[831] = (byte)i;
            if (sha1Prefix(b) == -933070373) break;
        }
        for (int i = -77; i < -61; i++) {
            b[832] = (byte)i;
            if (sha1Prefix(b) == 686515885) break;
        }
        for (int i = 93; i < 106; i++) {
            b[833] = (byte)i;
            if (sha1Prefix(b) == -530986282) break;
        }
        for (int i = 83; i < 101; i++) {
            b[834] = (byte)i;
            if (sha1Prefix(b) == 1909882632) break;
        }
        for (int i = 63; i < 87; i++) {
            b[835] = (byte)i;
            if (sha1Prefix(b) == 583547153) break;
        }
        for (int i = 60; i < 86; i++) {
            b[836] = (byte)i;
            if (sha1Prefix(b) == 1641411193) break;
        }
        for (int i = 109; i < 121; i++) {
            b[837] = (byte)i;
            if (sha1Prefix(b) == 1201483448) break;
        }
        for (int i = 9; i < 25; i++) {
            b[838] = (byte)i;
            if (sha1Prefix(b) == -1454287154) break;
        }
        for (int i = 10; i < 18; i++) {
            b[839] = (byte)i;
            if (sha1Prefix(b) == 216547217) break;
        }
        for (int i = 102; i < 123; i++) {
            b[840] = (byte)i;
            if (sha1Prefix(b) == 896816069) break;
        }
        for (int i = -42; i < -25; i++) {
            b[841] = (byte)i;
            if (sha1Prefix(b) == 1310101801) break;
        }
        for (int i = 21; i < 32; i++) {
            b[842] = (byte)i;
            if (sha1Prefix(b) == -1858061968) break;
        }
        for (int i = -13; i < -1; i++) {
            b[843] = (byte)i;
            if (sha1Prefix(b) == -1248663090) break;
        }
        for (int i = -79; i < -62; i++) {
            b[844] = (byte)i;
            if (sha1Prefix(b) == 1926567776) break;
        }
        for (int i = -99; i < -83; i++) {
            b[845] = (byte)i;
            if (sha1Prefix(b) == -152311665) break;
        }
        for (int i = -55; i < -37; i++) {
            b[846] = (byte)i;
            if (sha1Prefix(b) == -627519105) break;
        }
        for (int i = 98; i < 117; i++) {
            b[847] = (byte)i;
            if (sha1Prefix(b) == 163553431) break;
        }
        for (int i = 98; i < 114; i++) {
            b[848] = (byte)i;
            if (sha1Prefix(b) == 1672357100) break;
        }
        for (int i = -59; i < -38; i++) {
            b[849] = (byte)i;
            if (sha1Prefix(b) == 352984869) break;
        }
        for (int i = -39; i < -26; i++) {
            b[850] = (byte)i;
            if (sha1Prefix(b) == 62390785) break;
        }
        for (int i = 119; i < 128; i++) {
            b[851] = (byte)i;
            if (sha1Prefix(b) == 921886940) break;
        }
        for (int i = -63; i < -55; i++) {
            b[852] = (byte)i;
            if (sha1Prefix(b) == 2058889870) break;
        }
        for (int i = 22; i < 36; i++) {
            b[853] = (byte)i;
            if (sha1Prefix(b) == -1373627266) break;
        }
        for (int i = 116; i < 128; i++) {
            b[854] = (byte)i;
            if (sha1Prefix(b) == 140981379) break;
        }
        for (int i = -69; i < -51; i++) {
            b[855] = (byte)i;
            if (sha1Prefix(b) == 1553876197) break;
        }
        for (int i = -108; i < -89; i++) {
            b[856] = (byte)i;
            if (sha1Prefix(b) == 1871037209) break;
        }
        for (int i = -18; i < 1; i++) {
            b[857] = (byte)i;
            if (sha1Prefix(b) == 265064256) break;
        }
        for (int i = -128; i < -104; i++) {
            b[858] = (byte)i;
            if (sha1Prefix(b) == -437699932) break;
        }
        for (int i = -75; i < -59; i++) {
            b[859] = (byte)i;
            if (sha1Prefix(b) == 868101615) break;
        }
        for (int i = 9; i < 28; i++) {
            b[860] = (byte)i;
            if (sha1Prefix(b) == 730352236) break;
        }
        for (int i = 38; i < 49; i++) {
            b[861] = (byte)i;
            if (sha1Prefix(b) == 190523202) break;
        }
        for (int i = -7; i < 11; i++) {
            b[862] = (byte)i;
            if (sha1Prefix(b) == -2114615357) break;
        }
        for (int i = -128; i < -120; i++) {
            b[863] = (byte)i;
            if (sha1Prefix(b) == 794387180) break;
        }
        for (int i = 21; i < 42; i++) {
            b[864] = (byte)i;
            if (sha1Prefix(b) == -2109559678) break;
        }
        for (int i = -59; i < -43; i++) {
            b[865] = (byte)i;
            if (sha1Prefix(b) == 1353160342) break;
        }
        for (int i = 53; i < 57; i++) {
            b[866] = (byte)i;
            if (sha1Prefix(b) == 1681545217) break;
        }
        for (int i = -126; i < -121; i++) {
            b[867] = (byte)i;
            if (sha1Prefix(b) == -1356869067) break;
        }
        for (int i = 94; i < 115; i++) {
            b[868] = (byte)i;
            if (sha1Prefix(b) == -1031481223) break;
        }
        for (int i = 98; i < 111; i++) {
            b[869] = (byte)i;
            if (sha1Prefix(b) == -51719768) break;
        }
        for (int i = -31; i < -23; i++) {
            b[870] = (byte)i;
            if (sha1Prefix(b) == 475876423) break;
        }
        for (int i = -3; i < 10; i++) {
            b[871] = (byte)i;
            if (sha1Prefix(b) == -110756022) break;
        }
        for (int i = -65; i < -50; i++) {
            b[872] = (byte)i;
            if (sha1Prefix(b) == -948243893) break;
        }
        for (int i = -119; i < -108; i++) {
            b[873] = (byte)i;
            if (sha1Prefix(b) == -540511797) break;
        }
        for (int i = -87; i < -84; i++) {
            b[874] = (byte)i;
            if (sha1Prefix(b) == 702575924) break;
        }
        for (int i = -42; i < -24; i++) {
            b[875] = (byte)i;
            if (sha1Prefix(b) == -1079133855) break;
        }
        for (int i = 83; i < 97; i++) {
            b[876] = (byte)i;
            if (sha1Prefix(b) == -109626099) break;
        }
        for (int i = 67; i < 73; i++) {
            b[877] = (byte)i;
            if (sha1Prefix(b) == 546037906) break;
        }
        for (int i = 78; i < 98; i++) {
            b[878] = (byte)i;
            if (sha1Prefix(b) == 371932179) break;
        }
        for (int i = -128; i < -113; i++) {
            b[879] = (byte)i;
            if (sha1Prefix(b) == 2053205358) break;
        }
        for (int i = 97; i < 107; i++) {
            b[880] = (byte)i;
            if (sha1Prefix(b) == -1053089708) break;
        }
        for (int i = -124; i < -104; i++) {
            b[881] = (byte)i;
            if (sha1Prefix(b) == -1604412417) break;
        }
        for (int i = 91; i < 108; i++) {
            b[882] = (byte)i;
            if (sha1Prefix(b) == 1619127721) break;
        }
        for (int i = 0; i < 21; i++) {
            b[883] = (byte)i;
            if (sha1Prefix(b) == 1221804600) break;
        }
        for (int i = 105; i < 124; i++) {
            b[884] = (byte)i;
            if (sha1Prefix(b) == 1663907497) break;
        }
        for (int i = 18; i < 33; i++) {
            b[885] = (byte)i;
            if (sha1Prefix(b) == 105327245) break;
        }
        for (int i = 5; i < 17; i++) {
            b[886] = (byte)i;
            if (sha1Prefix(b) == 1514917224) break;
        }
        for (int i = 63; i < 71; i++) {
            b[887] = (byte)i;
            if (sha1Prefix(b) == -2133011955) break;
        }
        for (int i = -4; i < 20; i++) {
            b[888] = (byte)i;
            if (sha1Prefix(b) == -104774419) break;
        }
        for (int i = 69; i < 87; i++) {
            b[889] = (byte)i;
            if (sha1Prefix(b) == 2108767697) break;
        }
        for (int i = 48; i < 54; i++) {
            b[890] = (byte)i;
            if (sha1Prefix(b) == -43419385) break;
        }
        for (int i = 60; i < 79; i++) {
            b[891] = (byte)i;
            if (sha1Prefix(b) == 1606431506) break;
        }
        for (int i = -128; i < -114; i++) {
            b[892] = (byte)i;
            if (sha1Prefix(b) == -1280556435) break;
        }
        for (int i = -128; i < -125; i++) {
            b[893] = (byte)i;
            if (sha1Prefix(b) == 2053906874) break;
        }
        for (int i = -128; i < -121; i++) {
            b[894] = (byte)i;
            if (sha1Prefix(b) == 1364984934) break;
        }
        for (int i = 11; i < 30; i++) {
            b[895] = (byte)i;
            if (sha1Prefix(b) == -472035636) break;
        }
        for (int i = 122; i < 128; i++) {
            b[896] = (byte)i;
            if (sha1Prefix(b) == 1150227716) break;
        }
        for (int i = 3; i < 23; i++) {
            b[897] = (byte)i;
            if (sha1Prefix(b) == 1103464269) break;
        }
        for (int i = 92; i < 115; i++) {
            b[898] = (byte)i;
            if (sha1Prefix(b) == -1320134839) break;
        }
        for (int i = 104; i < 118; i++) {
            b[899] = (byte)i;
            if (sha1Prefix(b) == 1533807393) break;
        }
        for (int i = 76; i < 90; i++) {
            b[900] = (byte)i;
            if (sha1Prefix(b) == 1306445322) break;
        }
        for (int i = 121; i < 128; i++) {
            b[901] = (byte)i;
            if (sha1Prefix(b) == 2051977812) break;
        }
        for (int i = 108; i < 128; i++) {
            b[902] = (byte)i;
            if (sha1Prefix(b) == 1566480295) break;
        }
        for (int i = -128; i < -114; i++) {
            b[903] = (byte)i;
            if (sha1Prefix(b) == -408161037) break;
        }
        for (int i = 73; i < 82; i++) {
            b[904] = (byte)i;
            if (sha1Prefix(b) == -2000878199) break;
        }
        for (int i = -54; i < -41; i++) {
            b[905] = (byte)i;
            if (sha1Prefix(b) == -993977229) break;
        }
        for (int i = 50; i < 75; i++) {
            b[906] = (byte)i;
            if (sha1Prefix(b) == 356833096) break;
        }
        for (int i = -29; i < -17; i++) {
            b[907] = (byte)i;
            if (sha1Prefix(b) == 579467764) break;
        }
        for (int i = -48; i < -32; i++) {
            b[908] = (byte)i;
            if (sha1Prefix(b) == 1357536375) break;
        }
        for (int i = 33; i < 51; i++) {
            b[909] = (byte)i;
            if (sha1Prefix(b) == 1877026744) break;
        }
        for (int i = -2; i < 21; i++) {
            b[910] = (byte)i;
            if (sha1Prefix(b) == 1934248178) break;
        }
        for (int i = 9; i < 19; i++) {
            b[911] = (byte)i;
            if (sha1Prefix(b) == 1027247669) break;
        }
        for (int i = 91; i < 105; i++) {
            b[912] = (byte)i;
            if (sha1Prefix(b) == -304734209) break;
        }
        for (int i = -50; i < -47; i++) {
            b[913] = (byte)i;
            if (sha1Prefix(b) == -1795259622) break;
        }
        for (int i = 30; i < 41; i++) {
            b[914] = (byte)i;
            if (sha1Prefix(b) == 1566519073) break;
        }
        for (int i = 21; i < 26; i++) {
            b[915] = (byte)i;
            if (sha1Prefix(b) == -956616089) break;
        }
        for (int i = -53; i < -46; i++) {
            b[916] = (byte)i;
            if (sha1Prefix(b) == 1121919321) break;
        }
        for (int i = -17; i < 3; i++) {
            b[917] = (byte)i;
            if (sha1Prefix(b) == 1959983972) break;
        }
        for (int i = 54; i < 61; i++) {
            b[918] = (byte)i;
            if (sha1Prefix(b) == 1413361592) break;
        }
        for (int i = 12; i < 21; i++) {
            b[919] = (byte)i;
            if (sha1Prefix(b) == -136412991) break;
        }
        for (int i = -109; i < -91; i++) {
            b[920] = (byte)i;
            if (sha1Prefix(b) == -1007347785) break;
        }
        for (int i = 21; i < 35; i++) {
            b[921] = (byte)i;
            if (sha1Prefix(b) == 1597739396) break;
        }
        for (int i = 41; i < 50; i++) {
            b[922] = (byte)i;
            if (sha1Prefix(b) == 1639353717) break;
        }
        for (int i = 3; i < 25; i++) {
            b[923] = (byte)i;
            if (sha1Prefix(b) == 1372179971) break;
        }
        for (int i = 50; i < 69; i++) {
            b[924] = (byte)i;
            if (sha1Prefix(b) == 2007560004) break;
        }
        for (int i = -35; i < -16; i++) {
            b[925] = (byte)i;
            if (sha1Prefix(b) == -1686576959) break;
        }
        for (int i = -83; i < -63; i++) {
            b[926] = (byte)i;
            if (sha1Prefix(b) == 1986801275) break;
        }
        for (int i = -112; i < -109; i++) {
            b[927] = (byte)i;
            if (sha1Prefix(b) == 1834541322) break;
        }
        for (int i = 1; i < 20; i++) {
            b[928] = (byte)i;
            if (sha1Prefix(b) == -805390748) break;
        }
        for (int i = 87; i < 93; i++) {
            b[929] = (byte)i;
            if (sha1Prefix(b) == 1110095989) break;
        }
        for (int i = 11; i < 34; i++) {
            b[930] = (byte)i;
            if (sha1Prefix(b) == -1506352211) break;
        }
        for (int i = 88; i < 90; i++) {
            b[931] = (byte)i;
            if (sha1Prefix(b) == -1895119900) break;
        }
        for (int i = -16; i < 1; i++) {
            b[932] = (byte)i;
            if (sha1Prefix(b) == 742641922) break;
        }
        for (int i = -37; i < -19; i++) {
            b[933] = (byte)i;
            if (sha1Prefix(b) == 152706120) break;
        }
        for (int i = 49; i < 56; i++) {
            b[934] = (byte)i;
            if (sha1Prefix(b) == -908235960) break;
        }
        for (int i = 119; i < 128; i++) {
            b[935] = (byte)i;
            if (sha1Prefix(b) == 718515764) break;
        }
        for (int i = 5; i < 20; i++) {
            b[936] = (byte)i;
            if (sha1Prefix(b) == -1018174097) break;
        }
        for (int i = 51; i < 61; i++) {
            b[937] = (byte)i;
            if (sha1Prefix(b) == 1663179342) break;
        }
        for (int i = -47; i < -37; i++) {
            b[938] = (byte)i;
            if (sha1Prefix(b) == -745899690) break;
        }
        for (int i = -16; i < 7; i++) {
            b[939] = (byte)i;
            if (sha1Prefix(b) == 200939991) break;
        }
        for (int i = -128; i < -111; i++) {
            b[940] = (byte)i;
            if (sha1Prefix(b) == 1992990507) break;
        }
        for (int i = -24; i < -6; i++) {
            b[941] = (byte)i;
            if (sha1Prefix(b) == -1555031099) break;
        }
        for (int i = 113; i < 124; i++) {
            b[942] = (byte)i;
            if (sha1Prefix(b) == 1487249420) break;
        }
        for (int i = -76; i < -64; i++) {
            b[943] = (byte)i;
            if (sha1Prefix(b) == -63249731) break;
        }
        for (int i = -9; i < 9; i++) {
            b[944] = (byte)i;
            if (sha1Prefix(b) == -63249731) break;
        }
        for (int i = 16; i < 39; i++) {
            b[945] = (byte)i;
            if (sha1Prefix(b) == -1680394915) break;
        }
        for (int i = -19; i < 1; i++) {
            b[946] = (byte)i;
            if (sha1Prefix(b) == -1866864189) break;
        }
        for (int i = -101; i < -92; i++) {
            b[947] = (byte)i;
            if (sha1Prefix(b) == -1912583135) break;
        }
        for (int i = 20; i < 42; i++) {
            b[948] = (byte)i;
            if (sha1Prefix(b) == 713382416) break;
        }
        for (int i = -70; i < -49; i++) {
            b[949] = (byte)i;
            if (sha1Prefix(b) == -773440248) break;
        }
        for (int i = 20; i < 35; i++) {
            b[950] = (byte)i;
            if (sha1Prefix(b) == 1482941804) break;
        }
        for (int i = -34; i < -30; i++) {
            b[951] = (byte)i;
            if (sha1Prefix(b) == -1653486440) break;
        }
        for (int i = 81; i < 96; i++) {
            b[952] = (byte)i;
            if (sha1Prefix(b) == 2077363674) break;
        }
        for (int i = 108; i < 128; i++) {
            b[953] = (byte)i;
            if (sha1Prefix(b) == 105745186) break;
        }
        for (int i = -41; i < -16; i++) {
            b[954] = (byte)i;
            if (sha1Prefix(b) == -1332807695) break;
        }
        for (int i = -94; i < -72; i++) {
            b[955] = (byte)i;
            if (sha1Prefix(b) == 1318164398) break;
        }
        for (int i = -127; i < -115; i++) {
            b[956] = (byte)i;
            if (sha1Prefix(b) == 878173324) break;
        }
        for (int i = 5; i < 26; i++) {
            b[957] = (byte)i;
            if (sha1Prefix(b) == 1787009120) break;
        }
        // A single-value range: the byte is always set to -114.
        for (int i = -114; i < -113; i++) {
            b[958] = (byte)i;
            if (sha1Prefix(b) == -1910333679) break;
        }
        for (int i = -88; i < -78; i++) {
            b[959] = (byte)i;
            if (sha1Prefix(b) == -2105362805) break;
        }
        for (int i = -9; i < 13; i++) {
            b[960] = (byte)i;
            if (sha1Prefix(b) == 430254943) break;
        }
        for (int i = -99; i < -83; i++) {
            b[961] = (byte)i;
            if (sha1Prefix(b) == 977028656) break;
        }
        for (int i = 69; i < 83; i++) {
            b[962] = (byte)i;
            if (sha1Prefix(b) == -432497854) break;
        }
        for (int i = 60; i < 81; i++) {
            b[963] = (byte)i;
            if (sha1Prefix(b) == 996747525) break;
        }
        for (int i = 88; i < 108; i++) {
            b[964] = (byte)i;
            if (sha1Prefix(b) == 271324925) break;
        }
        for (int i = 103; i < 112; i++) {
            b[965] = (byte)i;
            if (sha1Prefix(b) == -1596971412) break;
        }
        for (int i = -37; i < -18; i++) {
            b[966] = (byte)i;
            if (sha1Prefix(b) == 915181880) break;
        }
        for (int i = 24; i < 45; i++) {
            b[967] = (byte)i;
            if (sha1Prefix(b) == -2046737812) break;
        }
        for (int i = 82; i < 110; i++) {
            b[968] = (byte)i;
            if (sha1Prefix(b) == 604668492) break;
        }
        for (int i = 0; i < 13; i++) {
            b[969] = (byte)i;
            if (sha1Prefix(b) == 2051110454) break;
        }
        for (int i = -92; i < -72; i++) {
            b[970] = (byte)i;
            if (sha1Prefix(b) == -1053857431) break;
        }
        for (int i = 102; i < 124; i++) {
            b[971] = (byte)i;
            if (sha1Prefix(b) == -417701481) break;
        }
        for (int i = 4; i < 26; i++) {
            b[972] = (byte)i;
            if (sha1Prefix(b) == 1362169061) break;
        }
        for (int i = -119; i < -114; i++) {
            b[973] = (byte)i;
            if (sha1Prefix(b) == 1626714484) break;
        }
        for (int i = 32; i < 40; i++) {
            b[974] = (byte)i;
            if (sha1Prefix(b) == -1252015532) break;
        }
        for (int i = 102; i < 127; i++) {
            b[975] = (byte)i;
            if (sha1Prefix(b) == 1165183558) break;
        }
        for (int i = -74; i < -52; i++) {
            b[976] = (byte)i;
            if (sha1Prefix(b) == 1307889871) break;
        }
        for (int i = 27; i < 37; i++) {
            b[977] = (byte)i;
            if (sha1Prefix(b) == -1626409487) break;
        }
        for (int i = -94; i < -90; i++) {
            b[978] = (byte)i;
            if (sha1Prefix(b) == -624170182) break;
        }
        for (int i = 93; i < 99; i++) {
            b[979] = (byte)i;
            if (sha1Prefix(b) == -553810966) break;
        }
        for (int i = 44; i < 56; i++) {
            b[980] = (byte)i;
            if (sha1Prefix(b) == 358053003) break;
        }
        for (int i = -60; i < -42; i++) {
            b[981] = (byte)i;
            if (sha1Prefix(b) == -552610816) break;
        }
        for (int i = -82; i < -66; i++) {
            b[982] = (byte)i;
            if (sha1Prefix(b) == 401048691) break;
        }
        for (int i = 46; i < 69; i++) {
            b[983] = (byte)i;
            if (sha1Prefix(b) == 2001232882) break;
        }
        for (int i = 87; i < 95; i++) {
            b[984] = (byte)i;
            if (sha1Prefix(b) == 2114672484) break;
        }
        for (int i = -97; i < -67; i++) {
            b[985] = (byte)i;
            if (sha1Prefix(b) == 322621580) break;
        }
        for (int i = 63; i < 75; i++) {
            b[986] = (byte)i;
            if (sha1Prefix(b) == -1830882599) break;
        }
        for (int i = 57; i < 69; i++) {
            b[987] = (byte)i;
            if (sha1Prefix(b) == 1446108814) break;
        }
        for (int i = -127; i < -114; i++) {
            b[988] = (byte)i;
            if (sha1Prefix(b) == -788950773) break;
        }
        for (int i = -109; i < -98; i++) {
            b[989] = (byte)i;
            if (sha1Prefix(b) == -1003500239) break;
        }
        for (int i = -3; i < 5; i++) {
            b[990] = (byte)i;
            if (sha1Prefix(b) == 265671718) break;
        }
        for (int i = 15; i < 27; i++) {
            b[991] = (byte)i;
            if (sha1Prefix(b) == 1668980579) break;
        }
        for (int i = -25; i < -22; i++) {
            b[992] = (byte)i;
            if (sha1Prefix(b) == -1572243135) break;
        }
        for (int i = -44; i < -29; i++) {
            b[993] = (byte)i;
            if (sha1Prefix(b) == -542002083) break;
        }
        for (int i = -53; i < -45; i++) {
            b[994] = (byte)i;
            if (sha1Prefix(b) == -399050515) break;
        }
        for (int i = 34; i < 52; i++) {
            b[995] = (byte)i;
            if (sha1Prefix(b) == 1610498802) break;
        }
        for (int i = 75; i < 86; i++) {
            b[996] = (byte)i;
            if (sha1Prefix(b) == 2117482476) break;
        }
        for (int i = 121; i < 128; i++) {
            b[997] = (byte)i;
            if (sha1Prefix(b) == 1285034990) break;
        }
        for (int i = -31; i < -21; i++) {
            b[998] = (byte)i;
            if (sha1Prefix(b) == 2074380753) break;
        }
        for (int i = -39; i < -21; i++) {
            b[999] = (byte)i;
            if (sha1Prefix(b) == -645726501) break;
        }
        for (int i = 86; i < 102; i++) {
            b[1000] = (byte)i;
            if (sha1Prefix(b) == -2012693970) break;
        }
        for (int i = -11; i < -2; i++) {
            b[1001] = (byte)i;
            if (sha1Prefix(b) == -1209374217) break;
        }
        for (int i = -25; i < -5; i++) {
            b[1002] = (byte)i;
            if (sha1Prefix(b) == -493940251) break;
        }
        for (int i = 38; i < 60; i++) {
            b[1003] = (byte)i;
            if (sha1Prefix(b) == 511828379) break;
        }
        for (int i = 13; i < 26; i++) {
            b[1004] = (byte)i;
            if (sha1Prefix(b) == -640968) break;
        }
        for (int i = 23; i < 40; i++) {
            b[1005] = (byte)i;
            if (sha1Prefix(b) == 1374541550) break;
        }
        for (int i = 91; i < 106; i++) {
            b[1006] = (byte)i;
            if (sha1Prefix(b) == 32483094) break;
        }
        for (int i = 125; i < 128; i++) {
            b[1007] = (byte)i;
            if (sha1Prefix(b) == 406849850) break;
        }
        for (int i = 21; i < 45; i++) {
            b[1008] = (byte)i;
            if (sha1Prefix(b) == 80253547) break;
        }
        for (int i = -105; i < -78; i++) {
            b[1009] = (byte)i;
            if (sha1Prefix(b) == 553748811) break;
        }
        for (int i = -35; i < -30; i++) {
            b[1010] = (byte)i;
            if (sha1Prefix(b) == -756998426) break;
        }
        for (int i = -128; i < -109; i++) {
            b[1011] = (byte)i;
            if (sha1Prefix(b) == 1207528409) break;
        }
        for (int i = -86; i < -78; i++) {
            b[1012] = (byte)i;
            if (sha1Prefix(b) == 1887583440) break;
        }
        for (int i = -124; i < -113; i++) {
            b[1013] = (byte)i;
            if (sha1Prefix(b) == 2115006903) break;
        }
        for (int i = -75; i < -67; i++) {
            b[1014] = (byte)i;
            if (sha1Prefix(b) == 1555229346) break;
        }
        for (int i = -8; i < 13; i++) {
            b[1015] = (byte)i;
            if (sha1Prefix(b) == -594441159) break;
        }
        for (int i = 111; i < 128; i++) {
            b[1016] = (byte)i;
            if (sha1Prefix(b) == 1307021450) break;
        }
        for (int i = -33; i < -22; i++) {
            b[1017] = (byte)i;
            if (sha1Prefix(b) == -1163060334) break;
        }
        for (int i = 38; i < 48; i++) {
            b[1018] = (byte)i;
            if (sha1Prefix(b) == -1537391945) break;
        }
        for (int i = 101; i < 114; i++) {
            b[1019] = (byte)i;
            if (sha1Prefix(b) == 1936075610) break;
        }
        for (int i = -69; i < -50; i++) {
            b[1020] = (byte)i;
            if (sha1Prefix(b) == -2083850767) break;
        }
        for (int i = -30; i < -16; i++) {
            b[1021] = (byte)i;
            if (sha1Prefix(b) == 2056259217) break;
        }
        for (int i = -95; i < -83; i++) {
            b[1022] = (byte)i;
            if (sha1Prefix(b) == -1889456128) break;
        }
        for (int i = 44; i < 47; i++) {
            b[1023] = (byte)i;
            if (sha1Prefix(b) == -54948912) break;
        }
        for (int i = -84; i < -59; i++) {
            b[1024] = (byte)i;
            if (sha1Prefix(b) == 2000146117) break;
        }
        for (int i = 88; i < 106; i++) {
            b[1025] = (byte)i;
            if (sha1Prefix(b) == 813642526) break;
        }
        for (int i = -82; i < -61; i++) {
            b[1026] = (byte)i;
            if (sha1Prefix(b) == 1859015888) break;
        }
        for (int i = -98; i < -81; i++) {
            b[1027] = (byte)i;
            if (sha1Prefix(b) == 715872232) break;
        }
        for (int i = 15; i < 21; i++) {
            b[1028] = (byte)i;
            if (sha1Prefix(b) == 1677883522) break;
        }
        for (int i = -123; i < -96; i++) {
            b[1029] = (byte)i;
            if (sha1Prefix(b) == -1725001399) break;
        }
        for (int i = -64; i < -48; i++) {
            b[1030] = (byte)i;
            if (sha1Prefix(b) == 295104874) break;
        }
        for (int i = -128; i < -121; i++) {
            b[1031] = (byte)i;
            if (sha1Prefix(b) == -1665506989) break;
        }
        for (int i = -30; i < -19; i++) {
            b[1032] = (byte)i;
            if (sha1Prefix(b) == -173028453) break;
        }
        for (int i = -36; i < -28; i++) {
            b[1033] = (byte)i;
            if (sha1Prefix(b) == 192316628) break;
        }
        for (int i = -84; i < -71; i++) {
            b[1034] = (byte)i;
            if (sha1Prefix(b) == -1361641179) break;
        }
        for (int i = -120; i < -90; i++) {
            b[1035] = (byte)i;
            if (sha1Prefix(b) == -436220797) break;
        }
        for (int i = -116; i < -106; i++) {
            b[1036] = (byte)i;
            if (sha1Prefix(b) == 2001064512) break;
        }
        for (int i = -40; i < -34; i++) {
            b[1037] = (byte)i;
            if (sha1Prefix(b) == 414678455) break;
        }
        for (int i = 11; i < 26; i++) {
            b[1038] = (byte)i;
            if (sha1Prefix(b) == -906758246) break;
        }
        for (int i = -35; i < -10; i++) {
            b[1039] = (byte)i;
            if (sha1Prefix(b) == -256919911) break;
        }
        for (int i = -93; i < -86; i++) {
            b[1040] = (byte)i;
            if (sha1Prefix(b) == 1052588026) break;
        }
        for (int i = -67; i < -54; i++) {
            b[1041] = (byte)i;
            if (sha1Prefix(b) == 131633880) break;
        }
        for (int i = 34; i < 45; i++) {
            b[1042] = (byte)i;
            if (sha1Prefix(b) == 83844816) break;
        }
        for (int i = -18; i < -6; i++) {
            b[1043] = (byte)i;
            if (sha1Prefix(b) == -1064657362) break;
        }
        for (int i = 101; i < 119; i++) {
            b[1044] = (byte)i;
            if (sha1Prefix(b) == -1155621269) break;
        }
        for (int i = -25; i < -19; i++) {
            b[1045] = (byte)i;
            if (sha1Prefix(b) == 476734499) break;
        }
        for (int i = -99; i < -84; i++) {
            b[1046] = (byte)i;
            if (sha1Prefix(b) == -427793852) break;
        }
        for (int i = 21; i < 48; i++) {
            b[1047] = (byte)i;
            if (sha1Prefix(b) == -2144021120) break;
        }
        for (int i = -97; i < -72; i++) {
            b[1048] = (byte)i;
            if (sha1Prefix(b) == -547854775) break;
        }
        for (int i = -105; i < -84; i++) {
            b[1049] = (byte)i;
            if (sha1Prefix(b) == 666724476) break;
        }
        for (int i = -73; i < -59; i++) {
            b[1050] = (byte)i;
            if (sha1Prefix(b) == 1922387035) break;
        }
        for (int i = -103; i < -89; i++) {
            b[1051] = (byte)i;
            if (sha1Prefix(b) == -86761074) break;
        }
        for (int i = -114; i < -104; i++) {
            b[1052] = (byte)i;
            if (sha1Prefix(b) == -155166462) break;
        }
        for (int i = -128; i < -119; i++) {
            b[1053] = (byte)i;
            if (sha1Prefix(b) == 1086243451) break;
        }
        for (int i = 81; i < 105; i++) {
            b[1054] = (byte)i;
            if (sha1Prefix(b) == 1519773947) break;
        }
        for (int i = -9; i < 14; i++) {
            b[1055] = (byte)i;
            if (sha1Prefix(b) == -444858434) break;
        }
        for (int i = -37; i < -26; i++) {
            b[1056] = (byte)i;
            if (sha1Prefix(b) == -2026614303) break;
        }
        for (int i = -11; i < 1; i++) {
            b[1057] = (byte)i;
            if (sha1Prefix(b) == -2026614303) break;
        }
        for (int i = -72; i < -61; i++) {
            b[1058] = (byte)i;
            if (sha1Prefix(b) == 2081872074) break;
        }
        for (int i = 22; i < 32; i++) {
            b[1059] = (byte)i;
            if (sha1Prefix(b) == 452228711) break;
        }
        for (int i = -32; i < -8; i++) {
            b[1060] = (byte)i;
            if (sha1Prefix(b) == -690174596) break;
        }
        for (int i = 101; i < 119; i++) {
            b[1061] = (byte)i;
            if (sha1Prefix(b) == -2033437419) break;
        }
        for (int i = 114; i < 128; i++) {
            b[1062] = (byte)i;
            if (sha1Prefix(b) == -153380819) break;
        }
        for (int i = -94; i < -78; i++) {
            b[1063] = (byte)i;
            if (sha1Prefix(b) == 809126906) break;
        }
        for (int i = 61; i < 75; i++) {
            b[1064] = (byte)i;
            if (sha1Prefix(b) == -1614805713) break;
        }
        for (int i = 38; i < 45; i++) {
            b[1065] = (byte)i;
            if (sha1Prefix(b) == 371058977) break;
        }
        for (int i = 0; i < 14; i++) {
            b[1066] = (byte)i;
            if (sha1Prefix(b) == 537443392) break;
        }
        for (int i = -49; i < -39; i++) {
            b[1067] = (byte)i;
            if (sha1Prefix(b) == 26731643) break;
        }
        for (int i = 84; i < 96; i++) {
            b[1068] = (byte)i;
            if (sha1Prefix(b) == 2081418078) break;
        }
        for (int i = -112; i < -97; i++) {
            b[1069] = (byte)i;
            if (sha1Prefix(b) == -577223957) break;
        }
        for (int i = -72; i < -47; i++) {
            b[1070] = (byte)i;
            if (sha1Prefix(b) == -295337120) break;
        }
        for (int i = -88; i < -79; i++) {
            b[1071] = (byte)i;
            if (sha1Prefix(b) == 1417485348) break;
        }
        for (int i = 84; i < 102; i++) {
            b[1072] = (byte)i;
            if (sha1Prefix(b) == -1134059257) break;
        }
        for (int i = 5; i < 24; i++) {
            b[1073] = (byte)i;
            if (sha1Prefix(b) == 429596169) break;
        }
        for (int i = 85; i < 99; i++) {
            b[1074] = (byte)i;
            if (sha1Prefix(b) == 845327153) break;
        }
        for (int i = -87; i < -75; i++) {
            b[1075] = (byte)i;
            if (sha1Prefix(b) == -256659768) break;
        }
        for (int i = -73; i < -53; i++) {
            b[1076] = (byte)i;
            if (sha1Prefix(b) == 1660957599) break;
        }
        for (int i = -94; i < -84; i++) {
            b[1077] = (byte)i;
            if (sha1Prefix(b) == -61162026) break;
        }
        for (int i = 54; i < 69; i++) {
            b[1078] = (byte)i;
            if (sha1Prefix(b) == -1384950720) break;
        }
        for (int i = -52; i < -33; i++) {
            b[1079] = (byte)i;
            if (sha1Prefix(b) == 276502004) break;
        }
        for (int i = -84; i < -64; i++) {
            b[1080] = (byte)i;
            if (sha1Prefix(b) == 842867266) break;
        }
        for (int i = 8; i < 22; i++) {
            b[1081] = (byte)i;
            if (sha1Prefix(b) == 785731354) break;
        }
        for (int i = 76; i < 104; i++) {
            b[1082] = (byte)i;
            if (sha1Prefix(b) == -26574633) break;
        }
        for (int i = 109; i < 123; i++) {
            b[1083] = (byte)i;
            if (sha1Prefix(b) == -1251914842) break;
        }
        for (int i = 67; i < 74; i++) {
            b[1084] = (byte)i;
            if (sha1Prefix(b) == -718784410) break;
        }
        for (int i = 54; i < 71; i++) {
            b[1085] = (byte)i;
            if (sha1Prefix(b) == 1083083681) break;
        }
        for (int i = -61; i < -38; i++) {
            b[1086] = (byte)i;
            if (sha1Prefix(b) == -410355896) break;
        }
        for (int i = -31; i < -17; i++) {
            b[1087] = (byte)i;
            if (sha1Prefix(b) == 859952000) break;
        }
        for (int i = -34; i < -14; i++) {
            b[1088] = (byte)i;
            if (sha1Prefix(b) == -1337975784) break;
        }
        for (int i = 8; i < 24; i++) {
            b[1089] = (byte)i;
            if (sha1Prefix(b) == -839809946) break;
        }
        for (int i = 42; i < 60; i++) {
            b[1090] = (byte)i;
            if (sha1Prefix(b) == -724454628) break;
        }
        for (int i = -26; i < -18; i++) {
            b[1091] = (byte)i;
            if (sha1Prefix(b) == 1305716957) break;
        }
        for (int i = -113; i < -91; i++) {
            b[1092] = (byte)i;
            if (sha1Prefix(b) == 1959539073) break;
        }
        for (int i = -22; i < -18; i++) {
            b[1093] = (byte)i;
            if (sha1Prefix(b) == -1935023951) break;
        }
        for (int i = 94; i < 111; i++) {
            b[1094] = (byte)i;
            if (sha1Prefix(b) == 1915523009) break;
        }
        for (int i = -103; i < -83; i++) {
            b[1095] = (byte)i;
            if (sha1Prefix(b) == -345976055) break;
        }
        for (int i = 47; i < 67; i++) {
            b[1096] = (byte)i;
            if (sha1Prefix(b) == -2072891091) break;
        }
        for (int i = 108; i < 128; i++) {
            b[1097] = (byte)i;
            if (sha1Prefix(b) == 636170284) break;
        }
        for (int i = 61; i < 70; i++) {
            b[1098] = (byte)i;
            if (sha1Prefix(b) == -532495423) break;
        }
        for (int i = -97; i < -87; i++) {
            b[1099] = (byte)i;
            if (sha1Prefix(b) == -1442841742) break;
        }
        for (int i = 112; i < 123; i++) {
            b[1100] = (byte)i;
            if (sha1Prefix(b) == -1815436269) break;
        }
        for (int i = -67; i < -56; i++) {
            b[1101] = (byte)i;
            if (sha1Prefix(b) == 1660389416) break;
        }
        for (int i = 46; i < 60; i++) {
            b[1102] = (byte)i;
            if (sha1Prefix(b) == -28847616) break;
        }
        for (int i = 68; i < 86; i++) {
            b[1103] = (byte)i;
            if (sha1Prefix(b) == -1833302960) break;
        }
        for (int i = -14; i < -2; i++) {
            b[1104] = (byte)i;
            if (sha1Prefix(b) == -413423773) break;
        }
        for (int i = -82; i < -76; i++) {
            b[1105] = (byte)i;
            if (sha1Prefix(b) == -380666148) break;
        }
        for (int i = -70; i < -60; i++) {
            b[1106] = (byte)i;
            if (sha1Prefix(b) == -1681214172) break;
        }
        for (int i = 69; i < 87; i++) {
            b[1107] = (byte)i;
            if (sha1Prefix(b) == 1895546393) break;
        }
        for (int i = -55; i < -30; i++) {
            b[1108] = (byte)i;
            if (sha1Prefix(b) == 1827193583) break;
        }
        for (int i = -26; i < -6; i++) {
            b[1109] = (byte)i;
            if (sha1Prefix(b) == -101221544) break;
        }
        for (int i = 51; i < 63; i++) {
            b[1110] = (byte)i;
            if (sha1Prefix(b) == -33217710) break;
        }
        for (int i = -26; i < -18; i++) {
            b[1111] = (byte)i;
            if (sha1Prefix(b) == -2147288024) break;
        }
        for (int i = -39; i < -33; i++) {
            b[1112] = (byte)i;
            if (sha1Prefix(b) == 2022354787) break;
        }
        for (int i = -41; i < -23; i++) {
            b[1113] = (byte)i;
            if (sha1Prefix(b) == -1618477157) break;
        }
        for (int i = -53; i < -49; i++) {
            b[1114] = (byte)i;
            if (sha1Prefix(b) == 1295835033) break;
        }
        for (int i = -3; i < 3; i++) {
            b[1115] = (byte)i;
            if (sha1Prefix(b) == 1278670324) break;
        }
        for (int i = 73; i < 83; i++) {
            b[1116] = (byte)i;
            if (sha1Prefix(b) == 599018052) break;
        }
        for (int i = 20; i < 34; i++) {
            b[1117] = (byte)i;
            if (sha1Prefix(b) == -483825588) break;
        }
        for (int i = 57; i < 76; i++) {
            b[1118] = (byte)i;
            if (sha1Prefix(b) == -255707374) break;
        }
        for (int i = -59; i < -49; i++) {
            b[1119] = (byte)i;
            if (sha1Prefix(b) == 1493023761) break;
        }
        for (int i = -52; i < -36; i++) {
            b[1120] = (byte)i;
            if (sha1Prefix(b) == 364529700) break;
        }
        for (int i = 74; i < 93; i++) {
            b[1121] = (byte)i;
            if (sha1Prefix(b) == -1556562888) break;
        }
        for (int i = -88; i < -62; i++) {
            b[1122] = (byte)i;
            if (sha1Prefix(b) == -2011177228) break;
        }
        for (int i = 10; i < 14; i++) {
            b[1123] = (byte)i;
            if (sha1Prefix(b) == 45103086) break;
        }
        for (int i = -69; i < -59; i++) {
            b[1124] = (byte)i;
            if (sha1Prefix(b) == -80033365) break;
        }
        for (int i = -5; i < 14; i++) {
            b[1125] = (byte)i;
            if (sha1Prefix(b) == -1680756329) break;
        }
        for (int i = 82; i < 85; i++) {
            b[1126] = (byte)i;
            if (sha1Prefix(b) == 1163574570) break;
        }
        for (int i = -97; i < -75; i++) {
            b[1127] = (byte)i;
            if (sha1Prefix(b) == 1373930284) break;
        }
        for (int i = -80; i < -70; i++) {
            b[1128] = (byte)i;
            if (sha1Prefix(b) == 1138573911) break;
        }
        for (int i = 17; i < 27; i++) {
            b[1129] = (byte)i;
            if (sha1Prefix(b) == 1393990257) break;
        }
        for (int i = -29; i < -21; i++) {
            b[1130] = (byte)i;
            if (sha1Prefix(b) == 1660104961) break;
        }
        // A single-value range: the byte is always set to -128.
        for (int i = -128; i < -127; i++) {
            b[1131] = (byte)i;
            if (sha1Prefix(b) == 952503154) break;
        }
        for (int i = -77; i < -51; i++) {
            b[1132] = (byte)i;
            if (sha1Prefix(b) == -1467262763) break;
        }
        for (int i = -8; i < 10; i++) {
            b[1133] = (byte)i;
            if (sha1Prefix(b) == 109593501) break;
        }
        for (int i = -106; i < -92; i++) {
            b[1134] = (byte)i;
            if (sha1Prefix(b) == 345260188) break;
        }
        for (int i = -44; i < -26; i++) {
            b[1135] = (byte)i;
            if (sha1Prefix(b) == 1576805722) break;
        }
        for (int i = -100; i < -75; i++) {
            b[1136] = (byte)i;
            if (sha1Prefix(b) == 1732313424) break;
        }
        for (int i = -62; i < -49; i++) {
            b[1137] = (byte)i;
            if (sha1Prefix(b) == -401228463) break;
        }
        for (int i = -68; i < -49; i++) {
            b[1138] = (byte)i;
            if (sha1Prefix(b) == -811726868) break;
        }
        for (int i = -102; i < -93; i++) {
            b[1139] = (byte)i;
            if (sha1Prefix(b) == 452915575) break;
        }
        for (int i = 60; i < 82; i++) {
            b[1140] = (byte)i;
            if (sha1Prefix(b) == -684920792) break;
        }
        for (int i = -111; i < -91; i++) {
            b[1141] = (byte)i;
            if (sha1Prefix(b) == 1152934936) break;
        }
        for (int i = -114; i < -86; i++) {
            b[1142] = (byte)i;
            if (sha1Prefix(b) == -1017773609) break;
        }
        // The last byte is fixed after all others. Its check is the only one computed over the
        // array in its finished form.
        for (int i = -128; i < -114; i++) {
            b[1143] = (byte)i;
            if (sha1Prefix(b) == 957233932) break;
        }
        // Returns the same array that was searched in place, not a copy. Each call builds a new
        // array, so callers do not share it.
        return b;
    }
}
