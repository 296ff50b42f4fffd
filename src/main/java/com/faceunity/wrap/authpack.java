/*
 * Rebuilds a fixed 1144-byte block at run time from per-byte candidate ranges and 32-bit check
 * values, rather than holding the bytes as a literal. buildAuthBlock fills a zeroed array one
 * index at a time, from 0 upward. For each index it writes candidate values in turn and calls
 * digestChecksum on the whole array, keeping the first candidate whose result equals that step's
 * constant. Every check hashes the full buffer, so each one sees the earlier bytes already chosen
 * and the later bytes still zero. Reordering the steps or pre-filling the array would therefore
 * change every checksum being compared. The two static methods share no fields; the array lives
 * only inside buildAuthBlock and is handed back to the caller.
 */
package com.faceunity.wrap;

import java.security.MessageDigest;

/**
 * Has only static methods and no fields, so callers use it without making an instance, and
 * concurrent calls share nothing.
 */
public class authpack {

    // First four bytes of the SHA-1 digest as a big-endian int, 0 if hashing fails
    public static int digestChecksum(byte[] abc) {
        // Any exception from the lookup or the digest ends up in the catch below and yields 0. A
        // null argument also lands there, because digest throws a NullPointerException for it.
        try {
            // A fresh MessageDigest is made on every call, so no hashing state carries over
            // between calls. buildAuthBlock makes one call per candidate byte it tries, so this
            // lookup runs that many times.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            // Hashes the entire array in one pass. SHA-1 yields 20 bytes, and only the first four
            // are used below.
            byte[] digest = messageDigest.digest(abc);
            // Each byte is masked with 0xff to undo sign extension and then shifted into
            // big-endian position. The shifted parts never overlap, so + acts like |. Example:
            // digest bytes 0x12 0x34 0x56 0x78 give 0x12345678 = 305419896. A first byte of 0x80
            // or more sets the sign bit and gives a negative int.
            return ((0xff & digest[0]) << 24) + ((0xff & digest[1]) << 16) + ((0xff & digest[2]) << 8) + ((0xff & digest[3]) << 0);
        } catch (Exception ignored) {}
        // Reached only after an exception. Every constant compared in buildAuthBlock is nonzero,
        // so on this path no candidate matches and each byte keeps the last value its loop wrote.
        return 0;
    }

    // Rebuilds the data byte by byte: each byte takes the first value in its range
    // for which the checksum of the whole buffer matches the expected one
    public static byte[] buildAuthBlock() {
        // Starts all zero. Each later byte stays zero until its own loop runs, and those zeros are
        // part of every earlier checksum.
        byte[] abc = new byte[1144];
        // Index 0 tries the 30 values -71 to -42, with one SHA-1 of all 1144 bytes per try. break
        // keeps the first match. If nothing matches, the byte keeps -42, the last value written,
        // and every later check runs with it. The same pattern repeats below; "else b" means b
        // stays when no candidate matches.
        for (int i = -71; i < -41; i++) {
            abc[0] = (byte) i;
            if (digestChecksum(abc) == 1009475991) {
                break;
            }
        }
        // Index 1: 18 tries, 110 to 127. The loop stops at i = 128, which would wrap to -128 as a
        // byte, so that value is never written; else 127.
        for (int i = 110; i < 128; i++) {
            abc[1] = (byte) i;
            if (digestChecksum(abc) == 1726433950) {
                break;
            }
        }
        // Index 2: 20 tries, -119 to -100, else -100.
        for (int i = -119; i < -99; i++) {
            abc[2] = (byte) i;
            if (digestChecksum(abc) == 1693426015) {
                break;
            }
        }
        // Index 3: 16 tries, -29 to -14, else -14.
        for (int i = -29; i < -13; i++) {
            abc[3] = (byte) i;
            if (digestChecksum(abc) == 527512155) {
                break;
            }
        }
        // Index 4: 3 tries, 111 to 113, else 113.
        for (int i = 111; i < 114; i++) {
            abc[4] = (byte) i;
            if (digestChecksum(abc) == 999915062) {
                break;
            }
        }
        // Index 5: 9 tries, 91 to 99, else 99.
        for (int i = 91; i < 100; i++) {
            abc[5] = (byte) i;
            if (digestChecksum(abc) == 1267583526) {
                break;
            }
        }
        // Index 6: 24 tries, 85 to 108, else 108.
        for (int i = 85; i < 109; i++) {
            abc[6] = (byte) i;
            if (digestChecksum(abc) == -1039222862) {
                break;
            }
        }
        // Index 7: 21 tries, 12 to 32, else 32.
        for (int i = 12; i < 33; i++) {
            abc[7] = (byte) i;
            if (digestChecksum(abc) == 422533472) {
                break;
            }
        }
        // Index 8: 12 tries, 15 to 26, else 26.
        for (int i = 15; i < 27; i++) {
            abc[8] = (byte) i;
            if (digestChecksum(abc) == 29481633) {
                break;
            }
        }
        // Index 9: 20 tries, -111 to -92, else -92.
        for (int i = -111; i < -91; i++) {
            abc[9] = (byte) i;
            if (digestChecksum(abc) == 1303046025) {
                break;
            }
        }
        // Index 10: 15 tries, 95 to 109, else 109.
        for (int i = 95; i < 110; i++) {
            abc[10] = (byte) i;
            if (digestChecksum(abc) == 1488638102) {
                break;
            }
        }
        // Index 11: 26 tries, 60 to 85, else 85.
        for (int i = 60; i < 86; i++) {
            abc[11] = (byte) i;
            if (digestChecksum(abc) == -948779646) {
                break;
            }
        }
        // Index 12: 18 tries, 37 to 54, else 54.
        for (int i = 37; i < 55; i++) {
            abc[12] = (byte) i;
            if (digestChecksum(abc) == -1124691478) {
                break;
            }
        }
        // Index 13: 21 tries, -1 to 19, else 19.
        for (int i = -1; i < 20; i++) {
            abc[13] = (byte) i;
            if (digestChecksum(abc) == 2058369422) {
                break;
            }
        }
        // Index 14: 16 tries, -98 to -83, else -83.
        for (int i = -98; i < -82; i++) {
            abc[14] = (byte) i;
            if (digestChecksum(abc) == 105679513) {
                break;
            }
        }
        // Index 15: 13 tries, 28 to 40, else 40.
        for (int i = 28; i < 41; i++) {
            abc[15] = (byte) i;
            if (digestChecksum(abc) == 1727527879) {
                break;
            }
        }
        // Index 16: 19 tries, 83 to 101, else 101.
        for (int i = 83; i < 102; i++) {
            abc[16] = (byte) i;
            if (digestChecksum(abc) == -1600611394) {
                break;
            }
        }
        // Index 17: 15 tries, -44 to -30, else -30.
        for (int i = -44; i < -29; i++) {
            abc[17] = (byte) i;
            if (digestChecksum(abc) == 602569107) {
                break;
            }
        }
        // Index 18: 16 tries, -128 to -113, else -113.
        for (int i = -128; i < -112; i++) {
            abc[18] = (byte) i;
            if (digestChecksum(abc) == -584843752) {
                break;
            }
        }
        // Index 19: 25 tries, -14 to 10, else 10.
        for (int i = -14; i < 11; i++) {
            abc[19] = (byte) i;
            if (digestChecksum(abc) == -584843752) {
                break;
            }
        }
        // Index 20: 6 tries, -85 to -80, else -80.
        for (int i = -85; i < -79; i++) {
            abc[20] = (byte) i;
            if (digestChecksum(abc) == 135095976) {
                break;
            }
        }
        // Index 21: 14 tries, -104 to -91, else -91.
        for (int i = -104; i < -90; i++) {
            abc[21] = (byte) i;
            if (digestChecksum(abc) == 121582979) {
                break;
            }
        }
        // Index 22: 13 tries, 32 to 44, else 44.
        for (int i = 32; i < 45; i++) {
            abc[22] = (byte) i;
            if (digestChecksum(abc) == -942659468) {
                break;
            }
        }
        // Index 23: 5 tries, 123 to 127, else 127.
        for (int i = 123; i < 128; i++) {
            abc[23] = (byte) i;
            if (digestChecksum(abc) == 795135097) {
                break;
            }
        }
        // Index 24: 15 tries, -32 to -18, else -18.
        for (int i = -32; i < -17; i++) {
            abc[24] = (byte) i;
            if (digestChecksum(abc) == 807561842) {
                break;
            }
        }
        // Index 25: 24 tries, -29 to -6, else -6.
        for (int i = -29; i < -5; i++) {
            abc[25] = (byte) i;
            if (digestChecksum(abc) == 962766142) {
                break;
            }
        }
        // Index 26: 13 tries, 73 to 85, else 85.
        for (int i = 73; i < 86; i++) {
            abc[26] = (byte) i;
            if (digestChecksum(abc) == -41955191) {
                break;
            }
        }
        // Index 27: 23 tries, 105 to 127, else 127.
        for (int i = 105; i < 128; i++) {
            abc[27] = (byte) i;
            if (digestChecksum(abc) == 14237940) {
                break;
            }
        }
        // Index 28: 10 tries, -19 to -10, else -10.
        for (int i = -19; i < -9; i++) {
            abc[28] = (byte) i;
            if (digestChecksum(abc) == 247062295) {
                break;
            }
        }
        // Index 29: 9 tries, 119 to 127, else 127.
        for (int i = 119; i < 128; i++) {
            abc[29] = (byte) i;
            if (digestChecksum(abc) == -461479501) {
                break;
            }
        }
        // Index 30: 10 tries, 55 to 64, else 64.
        for (int i = 55; i < 65; i++) {
            abc[30] = (byte) i;
            if (digestChecksum(abc) == 746846461) {
                break;
            }
        }
        // Index 31: 15 tries, 37 to 51, else 51.
        for (int i = 37; i < 52; i++) {
            abc[31] = (byte) i;
            if (digestChecksum(abc) == 1732794761) {
                break;
            }
        }
        // Index 32: 26 tries, 53 to 78, else 78.
        for (int i = 53; i < 79; i++) {
            abc[32] = (byte) i;
            if (digestChecksum(abc) == -983499110) {
                break;
            }
        }
        // Index 33: 13 tries, 22 to 34, else 34.
        for (int i = 22; i < 35; i++) {
            abc[33] = (byte) i;
            if (digestChecksum(abc) == 277268585) {
                break;
            }
        }
        // Index 34: 11 tries, -32 to -22, else -22.
        for (int i = -32; i < -21; i++) {
            abc[34] = (byte) i;
            if (digestChecksum(abc) == -1318920152) {
                break;
            }
        }
        // Index 35: 22 tries, -117 to -96, else -96.
        for (int i = -117; i < -95; i++) {
            abc[35] = (byte) i;
            if (digestChecksum(abc) == 1604008466) {
                break;
            }
        }
        // Index 36: 8 tries, 17 to 24, else 24.
        for (int i = 17; i < 25; i++) {
            abc[36] = (byte) i;
            if (digestChecksum(abc) == -925183478) {
                break;
            }
        }
        // Index 37: 14 tries, 114 to 127, else 127.
        for (int i = 114; i < 128; i++) {
            abc[37] = (byte) i;
            if (digestChecksum(abc) == -996891864) {
                break;
            }
        }
        // Index 38: 14 tries, 63 to 76, else 76.
        for (int i = 63; i < 77; i++) {
            abc[38] = (byte) i;
            if (digestChecksum(abc) == -2009955036) {
                break;
            }
        }
        // Index 39: 10 tries, 30 to 39, else 39.
        for (int i = 30; i < 40; i++) {
            abc[39] = (byte) i;
            if (digestChecksum(abc) == -729893630) {
                break;
            }
        }
        // Index 40: 27 tries, 47 to 73, else 73.
        for (int i = 47; i < 74; i++) {
            abc[40] = (byte) i;
            if (digestChecksum(abc) == -757194838) {
                break;
            }
        }
        // Index 41: 11 tries, -128 to -118, else -118.
        for (int i = -128; i < -117; i++) {
            abc[41] = (byte) i;
            if (digestChecksum(abc) == -301100732) {
                break;
            }
        }
        // Index 42: 13 tries, 23 to 35, else 35.
        for (int i = 23; i < 36; i++) {
            abc[42] = (byte) i;
            if (digestChecksum(abc) == 496518877) {
                break;
            }
        }
        // Index 43: 22 tries, 92 to 113, else 113.
        for (int i = 92; i < 114; i++) {
            abc[43] = (byte) i;
            if (digestChecksum(abc) == -1776157328) {
                break;
            }
        }
        // Index 44: 9 tries, -26 to -18, else -18.
        for (int i = -26; i < -17; i++) {
            abc[44] = (byte) i;
            if (digestChecksum(abc) == -191924972) {
                break;
            }
        }
        // Index 45: 23 tries, 44 to 66, else 66.
        for (int i = 44; i < 67; i++) {
            abc[45] = (byte) i;
            if (digestChecksum(abc) == 1114782085) {
                break;
            }
        }
        // Index 46: 3 tries, 123 to 125, else 125.
        for (int i = 123; i < 126; i++) {
            abc[46] = (byte) i;
            if (digestChecksum(abc) == -1867940968) {
                break;
            }
        }
        // Index 47: 9 tries, -7 to 1, else 1.
        for (int i = -7; i < 2; i++) {
            abc[47] = (byte) i;
            if (digestChecksum(abc) == 2145993681) {
                break;
            }
        }
        // Index 48: 9 tries, 98 to 106, else 106.
        for (int i = 98; i < 107; i++) {
            abc[48] = (byte) i;
            if (digestChecksum(abc) == 290880010) {
                break;
            }
        }
        // Index 49: 21 tries, 52 to 72, else 72.
        for (int i = 52; i < 73; i++) {
            abc[49] = (byte) i;
            if (digestChecksum(abc) == -46202101) {
                break;
            }
        }
        // Index 50: 22 tries, 95 to 116, else 116.
        for (int i = 95; i < 117; i++) {
            abc[50] = (byte) i;
            if (digestChecksum(abc) == -1235444995) {
                break;
            }
        }
        // Index 51: 13 tries, 115 to 127, else 127.
        for (int i = 115; i < 128; i++) {
            abc[51] = (byte) i;
            if (digestChecksum(abc) == -2072765729) {
                break;
            }
        }
        // Index 52: 7 tries, 99 to 105, else 105.
        for (int i = 99; i < 106; i++) {
            abc[52] = (byte) i;
            if (digestChecksum(abc) == 1006958808) {
                break;
            }
        }
        // Index 53: 24 tries, 62 to 85, else 85.
        for (int i = 62; i < 86; i++) {
            abc[53] = (byte) i;
            if (digestChecksum(abc) == -255374381) {
                break;
            }
        }
        // Index 54: 21 tries, 99 to 119, else 119.
        for (int i = 99; i < 120; i++) {
            abc[54] = (byte) i;
            if (digestChecksum(abc) == 1924891126) {
                break;
            }
        }
        // Index 55: 7 tries, -44 to -38, else -38.
        for (int i = -44; i < -37; i++) {
            abc[55] = (byte) i;
            if (digestChecksum(abc) == 486427167) {
                break;
            }
        }
        // Index 56: 18 tries, -111 to -94, else -94.
        for (int i = -111; i < -93; i++) {
            abc[56] = (byte) i;
            if (digestChecksum(abc) == 788356589) {
                break;
            }
        }
        // Index 57: 13 tries, 12 to 24, else 24.
        for (int i = 12; i < 25; i++) {
            abc[57] = (byte) i;
            if (digestChecksum(abc) == -1958376859) {
                break;
            }
        }
        // Index 58: 7 tries, 103 to 109, else 109.
        for (int i = 103; i < 110; i++) {
            abc[58] = (byte) i;
            if (digestChecksum(abc) == 1601929051) {
                break;
            }
        }
        // Index 59: 18 tries, -49 to -32, else -32.
        for (int i = -49; i < -31; i++) {
            abc[59] = (byte) i;
            if (digestChecksum(abc) == -664144670) {
                break;
            }
        }
        // Index 60: 8 tries, -95 to -88, else -88.
        for (int i = -95; i < -87; i++) {
            abc[60] = (byte) i;
            if (digestChecksum(abc) == 2015936008) {
                break;
            }
        }
        // Index 61: 14 tries, -89 to -76, else -76.
        for (int i = -89; i < -75; i++) {
            abc[61] = (byte) i;
            if (digestChecksum(abc) == -605828439) {
                break;
            }
        }
        // Index 62: 16 tries, 99 to 114, else 114.
        for (int i = 99; i < 115; i++) {
            abc[62] = (byte) i;
            if (digestChecksum(abc) == -786200081) {
                break;
            }
        }
        // Index 63: 4 tries, 78 to 81, else 81.
        for (int i = 78; i < 82; i++) {
            abc[63] = (byte) i;
            if (digestChecksum(abc) == 1058737617) {
                break;
            }
        }
        // Index 64: 15 tries, -56 to -42, else -42.
        for (int i = -56; i < -41; i++) {
            abc[64] = (byte) i;
            if (digestChecksum(abc) == 109665799) {
                break;
            }
        }
        // Index 65: 10 tries, 100 to 109, else 109.
        for (int i = 100; i < 110; i++) {
            abc[65] = (byte) i;
            if (digestChecksum(abc) == 104257465) {
                break;
            }
        }
        // Index 66: 25 tries, -92 to -68, else -68.
        for (int i = -92; i < -67; i++) {
            abc[66] = (byte) i;
            if (digestChecksum(abc) == -390674533) {
                break;
            }
        }
        // Index 67: 21 tries, 76 to 96, else 96.
        for (int i = 76; i < 97; i++) {
            abc[67] = (byte) i;
            if (digestChecksum(abc) == 726172370) {
                break;
            }
        }
        // Index 68: 8 tries, 55 to 62, else 62.
        for (int i = 55; i < 63; i++) {
            abc[68] = (byte) i;
            if (digestChecksum(abc) == -1164315502) {
                break;
            }
        }
        // Index 69: 12 tries, -113 to -102, else -102.
        for (int i = -113; i < -101; i++) {
            abc[69] = (byte) i;
            if (digestChecksum(abc) == 892041772) {
                break;
            }
        }
        // Index 70: 16 tries, 0 to 15, else 15.
        for (int i = 0; i < 16; i++) {
            abc[70] = (byte) i;
            if (digestChecksum(abc) == -1307510700) {
                break;
            }
        }
        // Index 71: 10 tries, -128 to -119, else -119.
        for (int i = -128; i < -118; i++) {
            abc[71] = (byte) i;
            if (digestChecksum(abc) == 314861310) {
                break;
            }
        }
        // Index 72: 16 tries, 68 to 83, else 83.
        for (int i = 68; i < 84; i++) {
            abc[72] = (byte) i;
            if (digestChecksum(abc) == -1766230256) {
                break;
            }
        }
        // Index 73: 22 tries, 101 to 122, else 122.
        for (int i = 101; i < 123; i++) {
            abc[73] = (byte) i;
            if (digestChecksum(abc) == 1854132189) {
                break;
            }
        }
        // Index 74: 15 tries, -103 to -89, else -89.
        for (int i = -103; i < -88; i++) {
            abc[74] = (byte) i;
            if (digestChecksum(abc) == 1528616484) {
                break;
            }
        }
        // Index 75: 14 tries, 114 to 127, else 127.
        for (int i = 114; i < 128; i++) {
            abc[75] = (byte) i;
            if (digestChecksum(abc) == -1287105243) {
                break;
            }
        }
        // Index 76: 15 tries, -65 to -51, else -51.
        for (int i = -65; i < -50; i++) {
            abc[76] = (byte) i;
            if (digestChecksum(abc) == 253157552) {
                break;
            }
        }
        // Index 77: 16 tries, 10 to 25, else 25.
        for (int i = 10; i < 26; i++) {
            abc[77] = (byte) i;
            if (digestChecksum(abc) == -1000464697) {
                break;
            }
        }
        // Index 78: 17 tries, -116 to -100, else -100.
        for (int i = -116; i < -99; i++) {
            abc[78] = (byte) i;
            if (digestChecksum(abc) == 1567347111) {
                break;
            }
        }
        // Index 79: 16 tries, -61 to -46, else -46.
        for (int i = -61; i < -45; i++) {
            abc[79] = (byte) i;
            if (digestChecksum(abc) == 592605931) {
                break;
            }
        }
        // Index 80: 7 tries, 82 to 88, else 88.
        for (int i = 82; i < 89; i++) {
            abc[80] = (byte) i;
            if (digestChecksum(abc) == -1727903225) {
                break;
            }
        }
        // Index 81: 18 tries, -25 to -8, else -8.
        for (int i = -25; i < -7; i++) {
            abc[81] = (byte) i;
            if (digestChecksum(abc) == 674300544) {
                break;
            }
        }
        // Index 82: 12 tries, -101 to -90, else -90.
        for (int i = -101; i < -89; i++) {
            abc[82] = (byte) i;
            if (digestChecksum(abc) == 345118538) {
                break;
            }
        }
        // Index 83: 6 tries, 38 to 43, else 43.
        for (int i = 38; i < 44; i++) {
            abc[83] = (byte) i;
            if (digestChecksum(abc) == -554879805) {
                break;
            }
        }
        // Index 84: 17 tries, 102 to 118, else 118.
        for (int i = 102; i < 119; i++) {
            abc[84] = (byte) i;
            if (digestChecksum(abc) == -1633327794) {
                break;
            }
        }
        // Index 85: 15 tries, 99 to 113, else 113.
        for (int i = 99; i < 114; i++) {
            abc[85] = (byte) i;
            if (digestChecksum(abc) == 940819946) {
                break;
            }
        }
        // Index 86: 25 tries, 7 to 31, else 31.
        for (int i = 7; i < 32; i++) {
            abc[86] = (byte) i;
            if (digestChecksum(abc) == 1216196996) {
                break;
            }
        }
        // Index 87: 6 tries, 79 to 84, else 84.
        for (int i = 79; i < 85; i++) {
            abc[87] = (byte) i;
            if (digestChecksum(abc) == 929826665) {
                break;
            }
        }
        // Index 88: 23 tries, 66 to 88, else 88.
        for (int i = 66; i < 89; i++) {
            abc[88] = (byte) i;
            if (digestChecksum(abc) == 555110048) {
                break;
            }
        }
        // Index 89: 11 tries, -8 to 2, else 2.
        for (int i = -8; i < 3; i++) {
            abc[89] = (byte) i;
            if (digestChecksum(abc) == -1474992459) {
                break;
            }
        }
        // Index 90: 6 tries, 121 to 126, else 126.
        for (int i = 121; i < 127; i++) {
            abc[90] = (byte) i;
            if (digestChecksum(abc) == 1490528766) {
                break;
            }
        }
        // Index 91: 15 tries, 38 to 52, else 52.
        for (int i = 38; i < 53; i++) {
            abc[91] = (byte) i;
            if (digestChecksum(abc) == -591794198) {
                break;
            }
        }
        // Index 92: 11 tries, 90 to 100, else 100.
        for (int i = 90; i < 101; i++) {
            abc[92] = (byte) i;
            if (digestChecksum(abc) == -489411342) {
                break;
            }
        }
        // Index 93: 14 tries, -77 to -64, else -64.
        for (int i = -77; i < -63; i++) {
            abc[93] = (byte) i;
            if (digestChecksum(abc) == 1080011468) {
                break;
            }
        }
        // Index 94: 18 tries, -18 to -1, else -1.
        for (int i = -18; i < 0; i++) {
            abc[94] = (byte) i;
            if (digestChecksum(abc) == 1992363197) {
                break;
            }
        }
        // Index 95: 25 tries, 14 to 38, else 38.
        for (int i = 14; i < 39; i++) {
            abc[95] = (byte) i;
            if (digestChecksum(abc) == -1986408183) {
                break;
            }
        }
        // Index 96: 10 tries, -73 to -64, else -64.
        for (int i = -73; i < -63; i++) {
            abc[96] = (byte) i;
            if (digestChecksum(abc) == 1103364837) {
                break;
            }
        }
        // Index 97: 23 tries, -109 to -87, else -87.
        for (int i = -109; i < -86; i++) {
            abc[97] = (byte) i;
            if (digestChecksum(abc) == 918810126) {
                break;
            }
        }
        // Index 98: 15 tries, -128 to -114, else -114.
        for (int i = -128; i < -113; i++) {
            abc[98] = (byte) i;
            if (digestChecksum(abc) == 2097600286) {
                break;
            }
        }
        // Index 99: 8 tries, -50 to -43, else -43.
        for (int i = -50; i < -42; i++) {
            abc[99] = (byte) i;
            if (digestChecksum(abc) == -1803090694) {
                break;
            }
        }
        // Index 100: 14 tries, 5 to 18, else 18.
        for (int i = 5; i < 19; i++) {
            abc[100] = (byte) i;
            if (digestChecksum(abc) == 3882136) {
                break;
            }
        }
        // Index 101: 13 tries, 99 to 111, else 111.
        for (int i = 99; i < 112; i++) {
            abc[101] = (byte) i;
            if (digestChecksum(abc) == -1527668271) {
                break;
            }
        }
        // Index 102: 8 tries, 78 to 85, else 85.
        for (int i = 78; i < 86; i++) {
            abc[102] = (byte) i;
            if (digestChecksum(abc) == 1304811210) {
                break;
            }
        }
        // Index 103: 15 tries, 107 to 121, else 121.
        for (int i = 107; i < 122; i++) {
            abc[103] = (byte) i;
            if (digestChecksum(abc) == 1328306910) {
                break;
            }
        }
        // Index 104: 13 tries, -114 to -102, else -102.
        for (int i = -114; i < -101; i++) {
            abc[104] = (byte) i;
            if (digestChecksum(abc) == -751008455) {
                break;
            }
        }
        // Index 105: 4 tries, 72 to 75, else 75.
        for (int i = 72; i < 76; i++) {
            abc[105] = (byte) i;
            if (digestChecksum(abc) == -727754887) {
                break;
            }
        }
        // Index 106: 30 tries, -5 to 24, else 24.
        for (int i = -5; i < 25; i++) {
            abc[106] = (byte) i;
            if (digestChecksum(abc) == -430592946) {
                break;
            }
        }
        // Index 107: 3 tries, 88 to 90, else 90.
        for (int i = 88; i < 91; i++) {
            abc[107] = (byte) i;
            if (digestChecksum(abc) == 1077317952) {
                break;
            }
        }
        // Index 108: 14 tries, -9 to 4, else 4.
        for (int i = -9; i < 5; i++) {
            abc[108] = (byte) i;
            if (digestChecksum(abc) == 1304086250) {
                break;
            }
        }
        // Index 109: 13 tries, 85 to 97, else 97.
        for (int i = 85; i < 98; i++) {
            abc[109] = (byte) i;
            if (digestChecksum(abc) == -1801570956) {
                break;
            }
        }
        // Index 110: 16 tries, -9 to 6, else 6.
        for (int i = -9; i < 7; i++) {
            abc[110] = (byte) i;
            if (digestChecksum(abc) == -1801570956) {
                break;
            }
        }
        // Index 111: 21 tries, -54 to -34, else -34.
        for (int i = -54; i < -33; i++) {
            abc[111] = (byte) i;
            if (digestChecksum(abc) == 937161014) {
                break;
            }
        }
        // Index 112: 19 tries, -124 to -106, else -106.
        for (int i = -124; i < -105; i++) {
            abc[112] = (byte) i;
            if (digestChecksum(abc) == -1196146282) {
                break;
            }
        }
        // Index 113: 11 tries, -24 to -14, else -14.
        for (int i = -24; i < -13; i++) {
            abc[113] = (byte) i;
            if (digestChecksum(abc) == -1409114563) {
                break;
            }
        }
        // Index 114: 15 tries, 109 to 123, else 123.
        for (int i = 109; i < 124; i++) {
            abc[114] = (byte) i;
            if (digestChecksum(abc) == -412508214) {
                break;
            }
        }
        // Index 115: 6 tries, -5 to 0, else 0.
        for (int i = -5; i < 1; i++) {
            abc[115] = (byte) i;
            if (digestChecksum(abc) == 1606638714) {
                break;
            }
        }
        // Index 116: 20 tries, -23 to -4, else -4.
        for (int i = -23; i < -3; i++) {
            abc[116] = (byte) i;
            if (digestChecksum(abc) == 1105392135) {
                break;
            }
        }
        // Index 117: 12 tries, -111 to -100, else -100.
        for (int i = -111; i < -99; i++) {
            abc[117] = (byte) i;
            if (digestChecksum(abc) == -1543983070) {
                break;
            }
        }
        // Index 118: 16 tries, -10 to 5, else 5.
        for (int i = -10; i < 6; i++) {
            abc[118] = (byte) i;
            if (digestChecksum(abc) == -226343627) {
                break;
            }
        }
        // Index 119: 22 tries, -98 to -77, else -77.
        for (int i = -98; i < -76; i++) {
            abc[119] = (byte) i;
            if (digestChecksum(abc) == -231878872) {
                break;
            }
        }
        // Index 120: 4 tries, 86 to 89, else 89.
        for (int i = 86; i < 90; i++) {
            abc[120] = (byte) i;
            if (digestChecksum(abc) == 960407035) {
                break;
            }
        }
        // Index 121: 6 tries, -62 to -57, else -57.
        for (int i = -62; i < -56; i++) {
            abc[121] = (byte) i;
            if (digestChecksum(abc) == -2097360065) {
                break;
            }
        }
        // Index 122: 23 tries, 50 to 72, else 72.
        for (int i = 50; i < 73; i++) {
            abc[122] = (byte) i;
            if (digestChecksum(abc) == 1204541939) {
                break;
            }
        }
        // Index 123: 16 tries, -94 to -79, else -79.
        for (int i = -94; i < -78; i++) {
            abc[123] = (byte) i;
            if (digestChecksum(abc) == 1208190550) {
                break;
            }
        }
        // Index 124: 26 tries, -47 to -22, else -22.
        for (int i = -47; i < -21; i++) {
            abc[124] = (byte) i;
            if (digestChecksum(abc) == 1645488933) {
                break;
            }
        }
        // Index 125: 23 tries, -68 to -46, else -46.
        for (int i = -68; i < -45; i++) {
            abc[125] = (byte) i;
            if (digestChecksum(abc) == -105480211) {
                break;
            }
        }
        // Index 126: 4 tries, 124 to 127, else 127.
        for (int i = 124; i < 128; i++) {
            abc[126] = (byte) i;
            if (digestChecksum(abc) == -1495236687) {
                break;
            }
        }
        // Index 127: 15 tries, 58 to 72, else 72.
        for (int i = 58; i < 73; i++) {
            abc[127] = (byte) i;
            if (digestChecksum(abc) == -395903788) {
                break;
            }
        }
        // Index 128: 10 tries, 95 to 104, else 104.
        for (int i = 95; i < 105; i++) {
            abc[128] = (byte) i;
            if (digestChecksum(abc) == 772343689) {
                break;
            }
        }
        // Index 129: 11 tries, -11 to -1, else -1.
        for (int i = -11; i < 0; i++) {
            abc[129] = (byte) i;
            if (digestChecksum(abc) == 1157443734) {
                break;
            }
        }
        // Index 130: 24 tries, -81 to -58, else -58.
        for (int i = -81; i < -57; i++) {
            abc[130] = (byte) i;
            if (digestChecksum(abc) == -326178957) {
                break;
            }
        }
        // Index 131: 28 tries, -113 to -86, else -86.
        for (int i = -113; i < -85; i++) {
            abc[131] = (byte) i;
            if (digestChecksum(abc) == -1842355988) {
                break;
            }
        }
        // Index 132: 25 tries, 92 to 116, else 116.
        for (int i = 92; i < 117; i++) {
            abc[132] = (byte) i;
            if (digestChecksum(abc) == -1290712498) {
                break;
            }
        }
        // Index 133: 14 tries, -125 to -112, else -112.
        for (int i = -125; i < -111; i++) {
            abc[133] = (byte) i;
            if (digestChecksum(abc) == -324734713) {
                break;
            }
        }
        // Index 134: 7 tries, -128 to -122, else -122.
        for (int i = -128; i < -121; i++) {
            abc[134] = (byte) i;
            if (digestChecksum(abc) == 193364287) {
                break;
            }
        }
        // Index 135: 17 tries, -103 to -87, else -87.
        for (int i = -103; i < -86; i++) {
            abc[135] = (byte) i;
            if (digestChecksum(abc) == 1605392286) {
                break;
            }
        }
        // Index 136: 9 tries, -53 to -45, else -45.
        for (int i = -53; i < -44; i++) {
            abc[136] = (byte) i;
            if (digestChecksum(abc) == -844833930) {
                break;
            }
        }
        // Index 137: 12 tries, -32 to -21, else -21.
        for (int i = -32; i < -20; i++) {
            abc[137] = (byte) i;
            if (digestChecksum(abc) == -1302419210) {
                break;
            }
        }
        // Index 138: 5 tries, -107 to -103, else -103.
        for (int i = -107; i < -102; i++) {
            abc[138] = (byte) i;
            if (digestChecksum(abc) == -616982244) {
                break;
            }
        }
        // Index 139: 8 tries, -100 to -93, else -93.
        for (int i = -100; i < -92; i++) {
            abc[139] = (byte) i;
            if (digestChecksum(abc) == -1852414000) {
                break;
            }
        }
        // Index 140: 21 tries, -84 to -64, else -64.
        for (int i = -84; i < -63; i++) {
            abc[140] = (byte) i;
            if (digestChecksum(abc) == 1116498939) {
                break;
            }
        }
        // Index 141: 8 tries, 62 to 69, else 69.
        for (int i = 62; i < 70; i++) {
            abc[141] = (byte) i;
            if (digestChecksum(abc) == 1175065403) {
                break;
            }
        }
        // Index 142: 9 tries, 48 to 56, else 56.
        for (int i = 48; i < 57; i++) {
            abc[142] = (byte) i;
            if (digestChecksum(abc) == -789135943) {
                break;
            }
        }
        // Index 143: 18 tries, 110 to 127, else 127.
        for (int i = 110; i < 128; i++) {
            abc[143] = (byte) i;
            if (digestChecksum(abc) == 3545864) {
                break;
            }
        }
        // Index 144: 7 tries, 17 to 23, else 23.
        for (int i = 17; i < 24; i++) {
            abc[144] = (byte) i;
            if (digestChecksum(abc) == -1260163407) {
                break;
            }
        }
        // Index 145: 14 tries, -34 to -21, else -21.
        for (int i = -34; i < -20; i++) {
            abc[145] = (byte) i;
            if (digestChecksum(abc) == 1909699475) {
                break;
            }
        }
        // Index 146: 14 tries, -52 to -39, else -39.
        for (int i = -52; i < -38; i++) {
            abc[146] = (byte) i;
            if (digestChecksum(abc) == -985911794) {
                break;
            }
        }
        // Index 147: 17 tries, 104 to 120, else 120.
        for (int i = 104; i < 121; i++) {
            abc[147] = (byte) i;
            if (digestChecksum(abc) == -1026438960) {
                break;
            }
        }
        // Index 148: 31 tries, 63 to 93, else 93.
        for (int i = 63; i < 94; i++) {
            abc[148] = (byte) i;
            if (digestChecksum(abc) == -342655455) {
                break;
            }
        }
        // Index 149: 28 tries, -111 to -84, else -84.
        for (int i = -111; i < -83; i++) {
            abc[149] = (byte) i;
            if (digestChecksum(abc) == -579131870) {
                break;
            }
        }
        // Index 150: 15 tries, -67 to -53, else -53.
        for (int i = -67; i < -52; i++) {
            abc[150] = (byte) i;
            if (digestChecksum(abc) == 1222808748) {
                break;
            }
        }
        // Index 151: 17 tries, -110 to -94, else -94.
        for (int i = -110; i < -93; i++) {
            abc[151] = (byte) i;
            if (digestChecksum(abc) == 2067453290) {
                break;
            }
        }
        // Index 152: 20 tries, -127 to -108, else -108.
        for (int i = -127; i < -107; i++) {
            abc[152] = (byte) i;
            if (digestChecksum(abc) == 215414500) {
                break;
            }
        }
        // Index 153: 15 tries, 63 to 77, else 77.
        for (int i = 63; i < 78; i++) {
            abc[153] = (byte) i;
            if (digestChecksum(abc) == -844159542) {
                break;
            }
        }
        // Index 154: 18 tries, 24 to 41, else 41.
        for (int i = 24; i < 42; i++) {
            abc[154] = (byte) i;
            if (digestChecksum(abc) == -1765747178) {
                break;
            }
        }
        // Index 155: 17 tries, 111 to 127, else 127.
        for (int i = 111; i < 128; i++) {
            abc[155] = (byte) i;
            if (digestChecksum(abc) == 451794062) {
                break;
            }
        }
        // Index 156: 14 tries, 60 to 73, else 73.
        for (int i = 60; i < 74; i++) {
            abc[156] = (byte) i;
            if (digestChecksum(abc) == -2033091543) {
                break;
            }
        }
        // Index 157: 7 tries, 95 to 101, else 101.
        for (int i = 95; i < 102; i++) {
            abc[157] = (byte) i;
            if (digestChecksum(abc) == -442498358) {
                break;
            }
        }
        // Index 158: 16 tries, -77 to -62, else -62.
        for (int i = -77; i < -61; i++) {
            abc[158] = (byte) i;
            if (digestChecksum(abc) == -1599505698) {
                break;
            }
        }
        // Index 159: 8 tries, 31 to 38, else 38.
        for (int i = 31; i < 39; i++) {
            abc[159] = (byte) i;
            if (digestChecksum(abc) == -959601584) {
                break;
            }
        }
        // Index 160: 6 tries, -128 to -123, else -123.
        for (int i = -128; i < -122; i++) {
            abc[160] = (byte) i;
            if (digestChecksum(abc) == 250016839) {
                break;
            }
        }
        // Index 161: 20 tries, 13 to 32, else 32.
        for (int i = 13; i < 33; i++) {
            abc[161] = (byte) i;
            if (digestChecksum(abc) == 2127582251) {
                break;
            }
        }
        // Index 162: 20 tries, -35 to -16, else -16.
        for (int i = -35; i < -15; i++) {
            abc[162] = (byte) i;
            if (digestChecksum(abc) == -84503357) {
                break;
            }
        }
        // Index 163: 13 tries, 31 to 43, else 43.
        for (int i = 31; i < 44; i++) {
            abc[163] = (byte) i;
            if (digestChecksum(abc) == 630095975) {
                break;
            }
        }
        // Index 164: 16 tries, -114 to -99, else -99.
        for (int i = -114; i < -98; i++) {
            abc[164] = (byte) i;
            if (digestChecksum(abc) == -514047103) {
                break;
            }
        }
        // Index 165: 10 tries, -117 to -108, else -108.
        for (int i = -117; i < -107; i++) {
            abc[165] = (byte) i;
            if (digestChecksum(abc) == -1532140594) {
                break;
            }
        }
        // Index 166: 4 tries, -117 to -114, else -114.
        for (int i = -117; i < -113; i++) {
            abc[166] = (byte) i;
            if (digestChecksum(abc) == -2126771505) {
                break;
            }
        }
        // Index 167: 15 tries, 87 to 101, else 101.
        for (int i = 87; i < 102; i++) {
            abc[167] = (byte) i;
            if (digestChecksum(abc) == -1739530328) {
                break;
            }
        }
        // Index 168: 13 tries, 49 to 61, else 61.
        for (int i = 49; i < 62; i++) {
            abc[168] = (byte) i;
            if (digestChecksum(abc) == 1179767608) {
                break;
            }
        }
        // Index 169: 13 tries, -14 to -2, else -2.
        for (int i = -14; i < -1; i++) {
            abc[169] = (byte) i;
            if (digestChecksum(abc) == 1093279206) {
                break;
            }
        }
        // Index 170: 27 tries, -63 to -37, else -37.
        for (int i = -63; i < -36; i++) {
            abc[170] = (byte) i;
            if (digestChecksum(abc) == -544103947) {
                break;
            }
        }
        // Index 171: 6 tries, 79 to 84, else 84.
        for (int i = 79; i < 85; i++) {
            abc[171] = (byte) i;
            if (digestChecksum(abc) == -7953644) {
                break;
            }
        }
        // Index 172: 16 tries, 108 to 123, else 123.
        for (int i = 108; i < 124; i++) {
            abc[172] = (byte) i;
            if (digestChecksum(abc) == 1604540922) {
                break;
            }
        }
        // Index 173: 19 tries, 96 to 114, else 114.
        for (int i = 96; i < 115; i++) {
            abc[173] = (byte) i;
            if (digestChecksum(abc) == -1402932088) {
                break;
            }
        }
        // Index 174: 16 tries, 99 to 114, else 114.
        for (int i = 99; i < 115; i++) {
            abc[174] = (byte) i;
            if (digestChecksum(abc) == -1934181651) {
                break;
            }
        }
        // Index 175: 10 tries, -40 to -31, else -31.
        for (int i = -40; i < -30; i++) {
            abc[175] = (byte) i;
            if (digestChecksum(abc) == -820592940) {
                break;
            }
        }
        // Index 176: 11 tries, 88 to 98, else 98.
        for (int i = 88; i < 99; i++) {
            abc[176] = (byte) i;
            if (digestChecksum(abc) == -746382801) {
                break;
            }
        }
        // Index 177: 15 tries, -20 to -6, else -6.
        for (int i = -20; i < -5; i++) {
            abc[177] = (byte) i;
            if (digestChecksum(abc) == 1873349464) {
                break;
            }
        }
        // Index 178: 25 tries, -109 to -85, else -85.
        for (int i = -109; i < -84; i++) {
            abc[178] = (byte) i;
            if (digestChecksum(abc) == -977915198) {
                break;
            }
        }
        // Index 179: 17 tries, -99 to -83, else -83.
        for (int i = -99; i < -82; i++) {
            abc[179] = (byte) i;
            if (digestChecksum(abc) == -755981974) {
                break;
            }
        }
        // Index 180: 12 tries, 17 to 28, else 28.
        for (int i = 17; i < 29; i++) {
            abc[180] = (byte) i;
            if (digestChecksum(abc) == 1172025119) {
                break;
            }
        }
        // Index 181: 25 tries, 5 to 29, else 29.
        for (int i = 5; i < 30; i++) {
            abc[181] = (byte) i;
            if (digestChecksum(abc) == 933935753) {
                break;
            }
        }
        // Index 182: 6 tries, -79 to -74, else -74.
        for (int i = -79; i < -73; i++) {
            abc[182] = (byte) i;
            if (digestChecksum(abc) == -1707815917) {
                break;
            }
        }
        // Index 183: 20 tries, -37 to -18, else -18.
        for (int i = -37; i < -17; i++) {
            abc[183] = (byte) i;
            if (digestChecksum(abc) == 514773638) {
                break;
            }
        }
        // Index 184: 11 tries, -55 to -45, else -45.
        for (int i = -55; i < -44; i++) {
            abc[184] = (byte) i;
            if (digestChecksum(abc) == -1184859481) {
                break;
            }
        }
        // Index 185: 24 tries, -7 to 16, else 16.
        for (int i = -7; i < 17; i++) {
            abc[185] = (byte) i;
            if (digestChecksum(abc) == -85830498) {
                break;
            }
        }
        // Index 186: 30 tries, 40 to 69, else 69.
        for (int i = 40; i < 70; i++) {
            abc[186] = (byte) i;
            if (digestChecksum(abc) == 349959810) {
                break;
            }
        }
        // Index 187: 21 tries, -52 to -32, else -32.
        for (int i = -52; i < -31; i++) {
            abc[187] = (byte) i;
            if (digestChecksum(abc) == 93944734) {
                break;
            }
        }
        // Index 188: 16 tries, -36 to -21, else -21.
        for (int i = -36; i < -20; i++) {
            abc[188] = (byte) i;
            if (digestChecksum(abc) == 1851276286) {
                break;
            }
        }
        // Index 189: 16 tries, 83 to 98, else 98.
        for (int i = 83; i < 99; i++) {
            abc[189] = (byte) i;
            if (digestChecksum(abc) == 1040191239) {
                break;
            }
        }
        // Index 190: 4 tries, -4 to -1, else -1.
        for (int i = -4; i < 0; i++) {
            abc[190] = (byte) i;
            if (digestChecksum(abc) == -319527297) {
                break;
            }
        }
        // Index 191: 23 tries, -16 to 6, else 6.
        for (int i = -16; i < 7; i++) {
            abc[191] = (byte) i;
            if (digestChecksum(abc) == 640046146) {
                break;
            }
        }
        // Index 192: 23 tries, 26 to 48, else 48.
        for (int i = 26; i < 49; i++) {
            abc[192] = (byte) i;
            if (digestChecksum(abc) == 1145779841) {
                break;
            }
        }
        // Index 193: 24 tries, -44 to -21, else -21.
        for (int i = -44; i < -20; i++) {
            abc[193] = (byte) i;
            if (digestChecksum(abc) == -481109732) {
                break;
            }
        }
        // Index 194: 26 tries, 5 to 30, else 30.
        for (int i = 5; i < 31; i++) {
            abc[194] = (byte) i;
            if (digestChecksum(abc) == -1057703001) {
                break;
            }
        }
        // Index 195: 24 tries, -90 to -67, else -67.
        for (int i = -90; i < -66; i++) {
            abc[195] = (byte) i;
            if (digestChecksum(abc) == -1406574449) {
                break;
            }
        }
        // Index 196: 20 tries, -94 to -75, else -75.
        for (int i = -94; i < -74; i++) {
            abc[196] = (byte) i;
            if (digestChecksum(abc) == 1342132248) {
                break;
            }
        }
        // Index 197: 18 tries, 65 to 82, else 82.
        for (int i = 65; i < 83; i++) {
            abc[197] = (byte) i;
            if (digestChecksum(abc) == -724975663) {
                break;
            }
        }
        // Index 198: 5 tries, 51 to 55, else 55.
        for (int i = 51; i < 56; i++) {
            abc[198] = (byte) i;
            if (digestChecksum(abc) == 101287141) {
                break;
            }
        }
        // Index 199: 23 tries, 3 to 25, else 25.
        for (int i = 3; i < 26; i++) {
            abc[199] = (byte) i;
            if (digestChecksum(abc) == -795381094) {
                break;
            }
        }
        // Index 200: 13 tries, 61 to 73, else 73.
        for (int i = 61; i < 74; i++) {
            abc[200] = (byte) i;
            if (digestChecksum(abc) == -41930998) {
                break;
            }
        }
        // Index 201: 16 tries, 81 to 96, else 96.
        for (int i = 81; i < 97; i++) {
            abc[201] = (byte) i;
            if (digestChecksum(abc) == 1718964558) {
                break;
            }
        }
        // Index 202: 10 tries, 65 to 74, else 74.
        for (int i = 65; i < 75; i++) {
            abc[202] = (byte) i;
            if (digestChecksum(abc) == -50044688) {
                break;
            }
        }
        // Index 203: 12 tries, 44 to 55, else 55.
        for (int i = 44; i < 56; i++) {
            abc[203] = (byte) i;
            if (digestChecksum(abc) == 351480210) {
                break;
            }
        }
        // Index 204: 3 tries, -42 to -40, else -40.
        for (int i = -42; i < -39; i++) {
            abc[204] = (byte) i;
            if (digestChecksum(abc) == 393246414) {
                break;
            }
        }
        // Index 205: 21 tries, 36 to 56, else 56.
        for (int i = 36; i < 57; i++) {
            abc[205] = (byte) i;
            if (digestChecksum(abc) == -820183456) {
                break;
            }
        }
        // Index 206: 13 tries, 46 to 58, else 58.
        for (int i = 46; i < 59; i++) {
            abc[206] = (byte) i;
            if (digestChecksum(abc) == -587515751) {
                break;
            }
        }
        // Index 207: 12 tries, -84 to -73, else -73.
        for (int i = -84; i < -72; i++) {
            abc[207] = (byte) i;
            if (digestChecksum(abc) == -343272502) {
                break;
            }
        }
        // Index 208: 15 tries, -78 to -64, else -64.
        for (int i = -78; i < -63; i++) {
            abc[208] = (byte) i;
            if (digestChecksum(abc) == 1605062112) {
                break;
            }
        }
        // Index 209: 7 tries, -43 to -37, else -37.
        for (int i = -43; i < -36; i++) {
            abc[209] = (byte) i;
            if (digestChecksum(abc) == -1396191015) {
                break;
            }
        }
        // Index 210: 13 tries, -122 to -110, else -110.
        for (int i = -122; i < -109; i++) {
            abc[210] = (byte) i;
            if (digestChecksum(abc) == 515323866) {
                break;
            }
        }
        // Index 211: 25 tries, -92 to -68, else -68.
        for (int i = -92; i < -67; i++) {
            abc[211] = (byte) i;
            if (digestChecksum(abc) == 672981949) {
                break;
            }
        }
        // Index 212: 20 tries, -61 to -42, else -42.
        for (int i = -61; i < -41; i++) {
            abc[212] = (byte) i;
            if (digestChecksum(abc) == -631378841) {
                break;
            }
        }
        // Index 213: 22 tries, -28 to -7, else -7.
        for (int i = -28; i < -6; i++) {
            abc[213] = (byte) i;
            if (digestChecksum(abc) == 1126147586) {
                break;
            }
        }
        // Index 214: 13 tries, 7 to 19, else 19.
        for (int i = 7; i < 20; i++) {
            abc[214] = (byte) i;
            if (digestChecksum(abc) == 1121500386) {
                break;
            }
        }
        // Index 215: 18 tries, 28 to 45, else 45.
        for (int i = 28; i < 46; i++) {
            abc[215] = (byte) i;
            if (digestChecksum(abc) == 1923683735) {
                break;
            }
        }
        // Index 216: 13 tries, 32 to 44, else 44.
        for (int i = 32; i < 45; i++) {
            abc[216] = (byte) i;
            if (digestChecksum(abc) == -131555186) {
                break;
            }
        }
        // Index 217: 11 tries, -40 to -30, else -30.
        for (int i = -40; i < -29; i++) {
            abc[217] = (byte) i;
            if (digestChecksum(abc) == 1403581632) {
                break;
            }
        }
        // Index 218: 17 tries, -31 to -15, else -15.
        for (int i = -31; i < -14; i++) {
            abc[218] = (byte) i;
            if (digestChecksum(abc) == 1099672769) {
                break;
            }
        }
        // Index 219: 10 tries, -26 to -17, else -17.
        for (int i = -26; i < -16; i++) {
            abc[219] = (byte) i;
            if (digestChecksum(abc) == -1497634485) {
                break;
            }
        }
        // Index 220: 8 tries, -104 to -97, else -97.
        for (int i = -104; i < -96; i++) {
            abc[220] = (byte) i;
            if (digestChecksum(abc) == -585802253) {
                break;
            }
        }
        // Index 221: 21 tries, 66 to 86, else 86.
        for (int i = 66; i < 87; i++) {
            abc[221] = (byte) i;
            if (digestChecksum(abc) == -1077967162) {
                break;
            }
        }
        // Index 222: 13 tries, 70 to 82, else 82.
        for (int i = 70; i < 83; i++) {
            abc[222] = (byte) i;
            if (digestChecksum(abc) == -363336047) {
                break;
            }
        }
        // Index 223: 23 tries, 62 to 84, else 84.
        for (int i = 62; i < 85; i++) {
            abc[223] = (byte) i;
            if (digestChecksum(abc) == 1630889956) {
                break;
            }
        }
        // Index 224: 28 tries, -70 to -43, else -43.
        for (int i = -70; i < -42; i++) {
            abc[224] = (byte) i;
            if (digestChecksum(abc) == -1860237038) {
                break;
            }
        }
        // Index 225: 24 tries, -7 to 16, else 16.
        for (int i = -7; i < 17; i++) {
            abc[225] = (byte) i;
            if (digestChecksum(abc) == 2136928705) {
                break;
            }
        }
        // Index 226: 23 tries, 35 to 57, else 57.
        for (int i = 35; i < 58; i++) {
            abc[226] = (byte) i;
            if (digestChecksum(abc) == -542142301) {
                break;
            }
        }
        // Index 227: 9 tries, -36 to -28, else -28.
        for (int i = -36; i < -27; i++) {
            abc[227] = (byte) i;
            if (digestChecksum(abc) == -170811508) {
                break;
            }
        }
        // Index 228: 15 tries, -20 to -6, else -6.
        for (int i = -20; i < -5; i++) {
            abc[228] = (byte) i;
            if (digestChecksum(abc) == 45134678) {
                break;
            }
        }
        // Index 229: 24 tries, -127 to -104, else -104.
        for (int i = -127; i < -103; i++) {
            abc[229] = (byte) i;
            if (digestChecksum(abc) == 722314720) {
                break;
            }
        }
        // Index 230: 21 tries, 98 to 118, else 118.
        for (int i = 98; i < 119; i++) {
            abc[230] = (byte) i;
            if (digestChecksum(abc) == -2070143651) {
                break;
            }
        }
        // Index 231: 19 tries, -17 to 1, else 1.
        for (int i = -17; i < 2; i++) {
            abc[231] = (byte) i;
            if (digestChecksum(abc) == 1968931692) {
                break;
            }
        }
        // Index 232: 27 tries, 85 to 111, else 111.
        for (int i = 85; i < 112; i++) {
            abc[232] = (byte) i;
            if (digestChecksum(abc) == 922544097) {
                break;
            }
        }
        // Index 233: 15 tries, -62 to -48, else -48.
        for (int i = -62; i < -47; i++) {
            abc[233] = (byte) i;
            if (digestChecksum(abc) == 302127254) {
                break;
            }
        }
        // Index 234: 18 tries, -103 to -86, else -86.
        for (int i = -103; i < -85; i++) {
            abc[234] = (byte) i;
            if (digestChecksum(abc) == 1718708894) {
                break;
            }
        }
        // Index 235: 21 tries, -119 to -99, else -99.
        for (int i = -119; i < -98; i++) {
            abc[235] = (byte) i;
            if (digestChecksum(abc) == 835382347) {
                break;
            }
        }
        // Index 236: 8 tries, -104 to -97, else -97.
        for (int i = -104; i < -96; i++) {
            abc[236] = (byte) i;
            if (digestChecksum(abc) == 847949399) {
                break;
            }
        }
        // Index 237: 9 tries, -109 to -101, else -101.
        for (int i = -109; i < -100; i++) {
            abc[237] = (byte) i;
            if (digestChecksum(abc) == -1862889850) {
                break;
            }
        }
        // Index 238: 16 tries, -14 to 1, else 1.
        for (int i = -14; i < 2; i++) {
            abc[238] = (byte) i;
            if (digestChecksum(abc) == -1384952730) {
                break;
            }
        }
        // Index 239: 22 tries, -4 to 17, else 17.
        for (int i = -4; i < 18; i++) {
            abc[239] = (byte) i;
            if (digestChecksum(abc) == -1616728437) {
                break;
            }
        }
        // Index 240: 16 tries, 61 to 76, else 76.
        for (int i = 61; i < 77; i++) {
            abc[240] = (byte) i;
            if (digestChecksum(abc) == 1270240072) {
                break;
            }
        }
        // Index 241: 4 tries, 23 to 26, else 26.
        for (int i = 23; i < 27; i++) {
            abc[241] = (byte) i;
            if (digestChecksum(abc) == 1082604693) {
                break;
            }
        }
        // Index 242: 4 tries, -77 to -74, else -74.
        for (int i = -77; i < -73; i++) {
            abc[242] = (byte) i;
            if (digestChecksum(abc) == -1649338614) {
                break;
            }
        }
        // Index 243: 21 tries, 64 to 84, else 84.
        for (int i = 64; i < 85; i++) {
            abc[243] = (byte) i;
            if (digestChecksum(abc) == -922490957) {
                break;
            }
        }
        // Index 244: 10 tries, -108 to -99, else -99.
        for (int i = -108; i < -98; i++) {
            abc[244] = (byte) i;
            if (digestChecksum(abc) == -793494743) {
                break;
            }
        }
        // Index 245: 18 tries, -110 to -93, else -93.
        for (int i = -110; i < -92; i++) {
            abc[245] = (byte) i;
            if (digestChecksum(abc) == 578832953) {
                break;
            }
        }
        // Index 246: 18 tries, 31 to 48, else 48.
        for (int i = 31; i < 49; i++) {
            abc[246] = (byte) i;
            if (digestChecksum(abc) == 376430653) {
                break;
            }
        }
        // Index 247: 17 tries, 57 to 73, else 73.
        for (int i = 57; i < 74; i++) {
            abc[247] = (byte) i;
            if (digestChecksum(abc) == 2078239758) {
                break;
            }
        }
        // Index 248: 10 tries, 100 to 109, else 109.
        for (int i = 100; i < 110; i++) {
            abc[248] = (byte) i;
            if (digestChecksum(abc) == -1601349931) {
                break;
            }
        }
        // Index 249: 14 tries, 32 to 45, else 45.
        for (int i = 32; i < 46; i++) {
            abc[249] = (byte) i;
            if (digestChecksum(abc) == 978791533) {
                break;
            }
        }
        // Index 250: 19 tries, -18 to 0, else 0.
        for (int i = -18; i < 1; i++) {
            abc[250] = (byte) i;
            if (digestChecksum(abc) == 1251594045) {
                break;
            }
        }
        // Index 251: 15 tries, 112 to 126, else 126.
        for (int i = 112; i < 127; i++) {
            abc[251] = (byte) i;
            if (digestChecksum(abc) == 2089479491) {
                break;
            }
        }
        // Index 252: 10 tries, 101 to 110, else 110.
        for (int i = 101; i < 111; i++) {
            abc[252] = (byte) i;
            if (digestChecksum(abc) == -568948827) {
                break;
            }
        }
        // Index 253: 27 tries, 2 to 28, else 28.
        for (int i = 2; i < 29; i++) {
            abc[253] = (byte) i;
            if (digestChecksum(abc) == 1367787146) {
                break;
            }
        }
        // Index 254: 14 tries, 53 to 66, else 66.
        for (int i = 53; i < 67; i++) {
            abc[254] = (byte) i;
            if (digestChecksum(abc) == 1472614415) {
                break;
            }
        }
        // Index 255: 8 tries, -22 to -15, else -15.
        for (int i = -22; i < -14; i++) {
            abc[255] = (byte) i;
            if (digestChecksum(abc) == 479959597) {
                break;
            }
        }
        // Index 256: 11 tries, -15 to -5, else -5.
        for (int i = -15; i < -4; i++) {
            abc[256] = (byte) i;
            if (digestChecksum(abc) == 979232464) {
                break;
            }
        }
        // Index 257: 14 tries, 47 to 60, else 60.
        for (int i = 47; i < 61; i++) {
            abc[257] = (byte) i;
            if (digestChecksum(abc) == -614435) {
                break;
            }
        }
        // Index 258: 27 tries, 63 to 89, else 89.
        for (int i = 63; i < 90; i++) {
            abc[258] = (byte) i;
            if (digestChecksum(abc) == 759015917) {
                break;
            }
        }
        // Index 259: 9 tries, -7 to 1, else 1.
        for (int i = -7; i < 2; i++) {
            abc[259] = (byte) i;
            if (digestChecksum(abc) == 1922430321) {
                break;
            }
        }
        // Index 260: 10 tries, 109 to 118, else 118.
        for (int i = 109; i < 119; i++) {
            abc[260] = (byte) i;
            if (digestChecksum(abc) == 1769740668) {
                break;
            }
        }
        // Index 261: 27 tries, -71 to -45, else -45.
        for (int i = -71; i < -44; i++) {
            abc[261] = (byte) i;
            if (digestChecksum(abc) == -1563879770) {
                break;
            }
        }
        // Index 262: 22 tries, 92 to 113, else 113.
        for (int i = 92; i < 114; i++) {
            abc[262] = (byte) i;
            if (digestChecksum(abc) == 1377683249) {
                break;
            }
        }
        // Index 263: 23 tries, -76 to -54, else -54.
        for (int i = -76; i < -53; i++) {
            abc[263] = (byte) i;
            if (digestChecksum(abc) == 1377891211) {
                break;
            }
        }
        // Index 264: 9 tries, -34 to -26, else -26.
        for (int i = -34; i < -25; i++) {
            abc[264] = (byte) i;
            if (digestChecksum(abc) == -2023760160) {
                break;
            }
        }
        // Index 265: 14 tries, -104 to -91, else -91.
        for (int i = -104; i < -90; i++) {
            abc[265] = (byte) i;
            if (digestChecksum(abc) == 1785246116) {
                break;
            }
        }
        // Index 266: 6 tries, -65 to -60, else -60.
        for (int i = -65; i < -59; i++) {
            abc[266] = (byte) i;
            if (digestChecksum(abc) == -1156029965) {
                break;
            }
        }
        // Index 267: 8 tries, 51 to 58, else 58.
        for (int i = 51; i < 59; i++) {
            abc[267] = (byte) i;
            if (digestChecksum(abc) == -1282693905) {
                break;
            }
        }
        // Index 268: the loop runs once, so the byte is -128 whether the checksum matches or not;
        // only the digest call's cost remains.
        for (int i = -128; i < -127; i++) {
            abc[268] = (byte) i;
            if (digestChecksum(abc) == 960079862) {
                break;
            }
        }
        // Index 269: 19 tries, -120 to -102, else -102.
        for (int i = -120; i < -101; i++) {
            abc[269] = (byte) i;
            if (digestChecksum(abc) == 142757448) {
                break;
            }
        }
        // Index 270: 25 tries, -55 to -31, else -31.
        for (int i = -55; i < -30; i++) {
            abc[270] = (byte) i;
            if (digestChecksum(abc) == -581192402) {
                break;
            }
        }
        // Index 271: 16 tries, 88 to 103, else 103.
        for (int i = 88; i < 104; i++) {
            abc[271] = (byte) i;
            if (digestChecksum(abc) == -1718188740) {
                break;
            }
        }
        // Index 272: 11 tries, 85 to 95, else 95.
        for (int i = 85; i < 96; i++) {
            abc[272] = (byte) i;
            if (digestChecksum(abc) == -504929960) {
                break;
            }
        }
        // Index 273: 11 tries, 117 to 127, else 127.
        for (int i = 117; i < 128; i++) {
            abc[273] = (byte) i;
            if (digestChecksum(abc) == 385027715) {
                break;
            }
        }
        // Index 274: 18 tries, -73 to -56, else -56.
        for (int i = -73; i < -55; i++) {
            abc[274] = (byte) i;
            if (digestChecksum(abc) == 2142351534) {
                break;
            }
        }
        // Index 275: 23 tries, 22 to 44, else 44.
        for (int i = 22; i < 45; i++) {
            abc[275] = (byte) i;
            if (digestChecksum(abc) == -444232847) {
                break;
            }
        }
        // Index 276: 7 tries, -62 to -56, else -56.
        for (int i = -62; i < -55; i++) {
            abc[276] = (byte) i;
            if (digestChecksum(abc) == -897997890) {
                break;
            }
        }
        // Index 277: 4 tries, -121 to -118, else -118.
        for (int i = -121; i < -117; i++) {
            abc[277] = (byte) i;
            if (digestChecksum(abc) == -253254465) {
                break;
            }
        }
        // Index 278: 16 tries, 10 to 25, else 25.
        for (int i = 10; i < 26; i++) {
            abc[278] = (byte) i;
            if (digestChecksum(abc) == -1945237155) {
                break;
            }
        }
        // Index 279: 18 tries, -61 to -44, else -44.
        for (int i = -61; i < -43; i++) {
            abc[279] = (byte) i;
            if (digestChecksum(abc) == 1860970656) {
                break;
            }
        }
        // Index 280: 9 tries, -25 to -17, else -17.
        for (int i = -25; i < -16; i++) {
            abc[280] = (byte) i;
            if (digestChecksum(abc) == 739158158) {
                break;
            }
        }
        // Index 281: 11 tries, -128 to -118, else -118.
        for (int i = -128; i < -117; i++) {
            abc[281] = (byte) i;
            if (digestChecksum(abc) == -624399762) {
                break;
            }
        }
        // Index 282: 17 tries, -42 to -26, else -26.
        for (int i = -42; i < -25; i++) {
            abc[282] = (byte) i;
            if (digestChecksum(abc) == -606425043) {
                break;
            }
        }
        // Index 283: 14 tries, 25 to 38, else 38.
        for (int i = 25; i < 39; i++) {
            abc[283] = (byte) i;
            if (digestChecksum(abc) == -1971544346) {
                break;
            }
        }
        // Index 284: 28 tries, 9 to 36, else 36.
        for (int i = 9; i < 37; i++) {
            abc[284] = (byte) i;
            if (digestChecksum(abc) == 2060752566) {
                break;
            }
        }
        // Index 285: 24 tries, -61 to -38, else -38.
        for (int i = -61; i < -37; i++) {
            abc[285] = (byte) i;
            if (digestChecksum(abc) == 1251366557) {
                break;
            }
        }
        // Index 286: 15 tries, -5 to 9, else 9.
        for (int i = -5; i < 10; i++) {
            abc[286] = (byte) i;
            if (digestChecksum(abc) == 255731227) {
                break;
            }
        }
        // Index 287: 25 tries, -100 to -76, else -76.
        for (int i = -100; i < -75; i++) {
            abc[287] = (byte) i;
            if (digestChecksum(abc) == -1062087621) {
                break;
            }
        }
        // Index 288: 3 tries, 102 to 104, else 104.
        for (int i = 102; i < 105; i++) {
            abc[288] = (byte) i;
            if (digestChecksum(abc) == 358801366) {
                break;
            }
        }
        // Index 289: 14 tries, -52 to -39, else -39.
        for (int i = -52; i < -38; i++) {
            abc[289] = (byte) i;
            if (digestChecksum(abc) == 1394922009) {
                break;
            }
        }
        // Index 290: 6 tries, -122 to -117, else -117.
        for (int i = -122; i < -116; i++) {
            abc[290] = (byte) i;
            if (digestChecksum(abc) == 584821069) {
                break;
            }
        }
        // Index 291: 18 tries, -1 to 16, else 16.
        for (int i = -1; i < 17; i++) {
            abc[291] = (byte) i;
            if (digestChecksum(abc) == 734529750) {
                break;
            }
        }
        // Index 292: 9 tries, -95 to -87, else -87.
        for (int i = -95; i < -86; i++) {
            abc[292] = (byte) i;
            if (digestChecksum(abc) == -980892490) {
                break;
            }
        }
        // Index 293: 4 tries, -115 to -112, else -112.
        for (int i = -115; i < -111; i++) {
            abc[293] = (byte) i;
            if (digestChecksum(abc) == -1931880940) {
                break;
            }
        }
        // Index 294: 8 tries, -128 to -121, else -121.
        for (int i = -128; i < -120; i++) {
            abc[294] = (byte) i;
            if (digestChecksum(abc) == 87046520) {
                break;
            }
        }
        // Index 295: 18 tries, -30 to -13, else -13.
        for (int i = -30; i < -12; i++) {
            abc[295] = (byte) i;
            if (digestChecksum(abc) == -105448059) {
                break;
            }
        }
        // Index 296: 11 tries, 13 to 23, else 23.
        for (int i = 13; i < 24; i++) {
            abc[296] = (byte) i;
            if (digestChecksum(abc) == -903144463) {
                break;
            }
        }
        // Index 297: 18 tries, -2 to 15, else 15.
        for (int i = -2; i < 16; i++) {
            abc[297] = (byte) i;
            if (digestChecksum(abc) == 1076444181) {
                break;
            }
        }
        // Index 298: 15 tries, -119 to -105, else -105.
        for (int i = -119; i < -104; i++) {
            abc[298] = (byte) i;
            if (digestChecksum(abc) == 1656617454) {
                break;
            }
        }
        // Index 299: 23 tries, 52 to 74, else 74.
        for (int i = 52; i < 75; i++) {
            abc[299] = (byte) i;
            if (digestChecksum(abc) == 195481630) {
                break;
            }
        }
        // Index 300: 14 tries, 1 to 14, else 14.
        for (int i = 1; i < 15; i++) {
            abc[300] = (byte) i;
            if (digestChecksum(abc) == 393274199) {
                break;
            }
        }
        // Index 301: 20 tries, 54 to 73, else 73.
        for (int i = 54; i < 74; i++) {
            abc[301] = (byte) i;
            if (digestChecksum(abc) == -506380372) {
                break;
            }
        }
        // Index 302: 24 tries, -119 to -96, else -96.
        for (int i = -119; i < -95; i++) {
            abc[302] = (byte) i;
            if (digestChecksum(abc) == -582818450) {
                break;
            }
        }
        // Index 303: 22 tries, 60 to 81, else 81.
        for (int i = 60; i < 82; i++) {
            abc[303] = (byte) i;
            if (digestChecksum(abc) == 2002722100) {
                break;
            }
        }
        // Index 304: 18 tries, -54 to -37, else -37.
        for (int i = -54; i < -36; i++) {
            abc[304] = (byte) i;
            if (digestChecksum(abc) == -468636201) {
                break;
            }
        }
        // Index 305: 10 tries, -51 to -42, else -42.
        for (int i = -51; i < -41; i++) {
            abc[305] = (byte) i;
            if (digestChecksum(abc) == 1308628745) {
                break;
            }
        }
        // Index 306: 21 tries, 43 to 63, else 63.
        for (int i = 43; i < 64; i++) {
            abc[306] = (byte) i;
            if (digestChecksum(abc) == -44092402) {
                break;
            }
        }
        // Index 307: 24 tries, -92 to -69, else -69.
        for (int i = -92; i < -68; i++) {
            abc[307] = (byte) i;
            if (digestChecksum(abc) == 849380730) {
                break;
            }
        }
        // Index 308: 19 tries, -103 to -85, else -85.
        for (int i = -103; i < -84; i++) {
            abc[308] = (byte) i;
            if (digestChecksum(abc) == 2007558476) {
                break;
            }
        }
        // Index 309: 11 tries, -5 to 5, else 5.
        for (int i = -5; i < 6; i++) {
            abc[309] = (byte) i;
            if (digestChecksum(abc) == 2037655863) {
                break;
            }
        }
        // Index 310: 14 tries, -60 to -47, else -47.
        for (int i = -60; i < -46; i++) {
            abc[310] = (byte) i;
            if (digestChecksum(abc) == -1049470924) {
                break;
            }
        }
        // Index 311: 16 tries, 68 to 83, else 83.
        for (int i = 68; i < 84; i++) {
            abc[311] = (byte) i;
            if (digestChecksum(abc) == 214205123) {
                break;
            }
        }
        // Index 312: 7 tries, -2 to 4, else 4.
        for (int i = -2; i < 5; i++) {
            abc[312] = (byte) i;
            if (digestChecksum(abc) == 257049811) {
                break;
            }
        }
        // Index 313: 14 tries, -73 to -60, else -60.
        for (int i = -73; i < -59; i++) {
            abc[313] = (byte) i;
            if (digestChecksum(abc) == 1236562969) {
                break;
            }
        }
        // Index 314: 18 tries, 34 to 51, else 51.
        for (int i = 34; i < 52; i++) {
            abc[314] = (byte) i;
            if (digestChecksum(abc) == 40386391) {
                break;
            }
        }
        // Index 315: 6 tries, -18 to -13, else -13.
        for (int i = -18; i < -12; i++) {
            abc[315] = (byte) i;
            if (digestChecksum(abc) == -1300935715) {
                break;
            }
        }
        // Index 316: 21 tries, 39 to 59, else 59.
        for (int i = 39; i < 60; i++) {
            abc[316] = (byte) i;
            if (digestChecksum(abc) == 899452426) {
                break;
            }
        }
        // Index 317: 21 tries, -88 to -68, else -68.
        for (int i = -88; i < -67; i++) {
            abc[317] = (byte) i;
            if (digestChecksum(abc) == -1667987087) {
                break;
            }
        }
        // Index 318: 19 tries, -17 to 1, else 1.
        for (int i = -17; i < 2; i++) {
            abc[318] = (byte) i;
            if (digestChecksum(abc) == 896301641) {
                break;
            }
        }
        // Index 319: 15 tries, 41 to 55, else 55.
        for (int i = 41; i < 56; i++) {
            abc[319] = (byte) i;
            if (digestChecksum(abc) == -579876838) {
                break;
            }
        }
        // Index 320: 16 tries, 26 to 41, else 41.
        for (int i = 26; i < 42; i++) {
            abc[320] = (byte) i;
            if (digestChecksum(abc) == 1522620811) {
                break;
            }
        }
        // Index 321: 13 tries, 56 to 68, else 68.
        for (int i = 56; i < 69; i++) {
            abc[321] = (byte) i;
            if (digestChecksum(abc) == -369666346) {
                break;
            }
        }
        // Index 322: 2 tries, -46 and -45, else -45.
        for (int i = -46; i < -44; i++) {
            abc[322] = (byte) i;
            if (digestChecksum(abc) == -144675851) {
                break;
            }
        }
        // Index 323: 12 tries, -79 to -68, else -68.
        for (int i = -79; i < -67; i++) {
            abc[323] = (byte) i;
            if (digestChecksum(abc) == 2075321982) {
                break;
            }
        }
        // Index 324: 24 tries, 103 to 126, else 126.
        for (int i = 103; i < 127; i++) {
            abc[324] = (byte) i;
            if (digestChecksum(abc) == 1383686890) {
                break;
            }
        }
        // Index 325: 22 tries, 33 to 54, else 54.
        for (int i = 33; i < 55; i++) {
            abc[325] = (byte) i;
            if (digestChecksum(abc) == 1798411009) {
                break;
            }
        }
        // Index 326: 17 tries, -43 to -27, else -27.
        for (int i = -43; i < -26; i++) {
            abc[326] = (byte) i;
            if (digestChecksum(abc) == 165193154) {
                break;
            }
        }
        // Index 327: 27 tries, 29 to 55, else 55.
        for (int i = 29; i < 56; i++) {
            abc[327] = (byte) i;
            if (digestChecksum(abc) == 1371313880) {
                break;
            }
        }
        // Index 328: 18 tries, 75 to 92, else 92.
        for (int i = 75; i < 93; i++) {
            abc[328] = (byte) i;
            if (digestChecksum(abc) == 922211599) {
                break;
            }
        }
        // Index 329: 18 tries, 45 to 62, else 62.
        for (int i = 45; i < 63; i++) {
            abc[329] = (byte) i;
            if (digestChecksum(abc) == 1362201899) {
                break;
            }
        }
        // Index 330: 16 tries, 18 to 33, else 33.
        for (int i = 18; i < 34; i++) {
            abc[330] = (byte) i;
            if (digestChecksum(abc) == -933019501) {
                break;
            }
        }
        // Index 331: 10 tries, -11 to -2, else -2.
        for (int i = -11; i < -1; i++) {
            abc[331] = (byte) i;
            if (digestChecksum(abc) == 1215986296) {
                break;
            }
        }
        // Index 332: 20 tries, 80 to 99, else 99.
        for (int i = 80; i < 100; i++) {
            abc[332] = (byte) i;
            if (digestChecksum(abc) == 1021725837) {
                break;
            }
        }
        // Index 333: 6 tries, -73 to -68, else -68.
        for (int i = -73; i < -67; i++) {
            abc[333] = (byte) i;
            if (digestChecksum(abc) == 1796366356) {
                break;
            }
        }
        // Index 334: 7 tries, 121 to 127, else 127.
        for (int i = 121; i < 128; i++) {
            abc[334] = (byte) i;
            if (digestChecksum(abc) == 1648485457) {
                break;
            }
        }
        // Index 335: 5 tries, 97 to 101, else 101.
        for (int i = 97; i < 102; i++) {
            abc[335] = (byte) i;
            if (digestChecksum(abc) == -501433904) {
                break;
            }
        }
        // Index 336: 24 tries, 92 to 115, else 115.
        for (int i = 92; i < 116; i++) {
            abc[336] = (byte) i;
            if (digestChecksum(abc) == 1175900483) {
                break;
            }
        }
        // Index 337: 13 tries, 80 to 92, else 92.
        for (int i = 80; i < 93; i++) {
            abc[337] = (byte) i;
            if (digestChecksum(abc) == -108706314) {
                break;
            }
        }
        // Index 338: 10 tries, 80 to 89, else 89.
        for (int i = 80; i < 90; i++) {
            abc[338] = (byte) i;
            if (digestChecksum(abc) == -1406257757) {
                break;
            }
        }
        // Index 339: 11 tries, 20 to 30, else 30.
        for (int i = 20; i < 31; i++) {
            abc[339] = (byte) i;
            if (digestChecksum(abc) == 1822135813) {
                break;
            }
        }
        // Index 340: 13 tries, 66 to 78, else 78.
        for (int i = 66; i < 79; i++) {
            abc[340] = (byte) i;
            if (digestChecksum(abc) == -573828248) {
                break;
            }
        }
        // Index 341: 27 tries, 36 to 62, else 62.
        for (int i = 36; i < 63; i++) {
            abc[341] = (byte) i;
            if (digestChecksum(abc) == 851284944) {
                break;
            }
        }
        // Index 342: 15 tries, 110 to 124, else 124.
        for (int i = 110; i < 125; i++) {
            abc[342] = (byte) i;
            if (digestChecksum(abc) == -826291227) {
                break;
            }
        }
        // Index 343: 23 tries, -41 to -19, else -19.
        for (int i = -41; i < -18; i++) {
            abc[343] = (byte) i;
            if (digestChecksum(abc) == -455381497) {
                break;
            }
        }
        // Index 344: 23 tries, -17 to 5, else 5.
        for (int i = -17; i < 6; i++) {
            abc[344] = (byte) i;
            if (digestChecksum(abc) == -1088420181) {
                break;
            }
        }
        // Index 345: 7 tries, -128 to -122, else -122.
        for (int i = -128; i < -121; i++) {
            abc[345] = (byte) i;
            if (digestChecksum(abc) == -1205858361) {
                break;
            }
        }
        // Index 346: 21 tries, -67 to -47, else -47.
        for (int i = -67; i < -46; i++) {
            abc[346] = (byte) i;
            if (digestChecksum(abc) == 84970513) {
                break;
            }
        }
        // Index 347: 9 tries, 47 to 55, else 55.
        for (int i = 47; i < 56; i++) {
            abc[347] = (byte) i;
            if (digestChecksum(abc) == 390590058) {
                break;
            }
        }
        // Index 348: 14 tries, -1 to 12, else 12.
        for (int i = -1; i < 13; i++) {
            abc[348] = (byte) i;
            if (digestChecksum(abc) == -1370387749) {
                break;
            }
        }
        // Index 349: 18 tries, 60 to 77, else 77.
        for (int i = 60; i < 78; i++) {
            abc[349] = (byte) i;
            if (digestChecksum(abc) == 13762938) {
                break;
            }
        }
        // Index 350: 16 tries, -65 to -50, else -50.
        for (int i = -65; i < -49; i++) {
            abc[350] = (byte) i;
            if (digestChecksum(abc) == 668024013) {
                break;
            }
        }
        // Index 351: 16 tries, 15 to 30, else 30.
        for (int i = 15; i < 31; i++) {
            abc[351] = (byte) i;
            if (digestChecksum(abc) == -40563599) {
                break;
            }
        }
        // Index 352: 8 tries, -109 to -102, else -102.
        for (int i = -109; i < -101; i++) {
            abc[352] = (byte) i;
            if (digestChecksum(abc) == 2135858504) {
                break;
            }
        }
        // Index 353: 6 tries, -64 to -59, else -59.
        for (int i = -64; i < -58; i++) {
            abc[353] = (byte) i;
            if (digestChecksum(abc) == -1047165714) {
                break;
            }
        }
        // Index 354: 12 tries, 89 to 100, else 100.
        for (int i = 89; i < 101; i++) {
            abc[354] = (byte) i;
            if (digestChecksum(abc) == 1048276170) {
                break;
            }
        }
        // Index 355: a single pass, so the byte is -88 whatever the checksum.
        for (int i = -88; i < -87; i++) {
            abc[355] = (byte) i;
            if (digestChecksum(abc) == 1151504188) {
                break;
            }
        }
        // Index 356: 16 tries, 73 to 88, else 88.
        for (int i = 73; i < 89; i++) {
            abc[356] = (byte) i;
            if (digestChecksum(abc) == -39602371) {
                break;
            }
        }
        // Index 357: 20 tries, -82 to -63, else -63.
        for (int i = -82; i < -62; i++) {
            abc[357] = (byte) i;
            if (digestChecksum(abc) == 1722790258) {
                break;
            }
        }
        // Index 358: 11 tries, 63 to 73, else 73.
        for (int i = 63; i < 74; i++) {
            abc[358] = (byte) i;
            if (digestChecksum(abc) == 2134164807) {
                break;
            }
        }
        // Index 359: 29 tries, -100 to -72, else -72.
        for (int i = -100; i < -71; i++) {
            abc[359] = (byte) i;
            if (digestChecksum(abc) == 991320774) {
                break;
            }
        }
        // Index 360: 27 tries, -74 to -48, else -48.
        for (int i = -74; i < -47; i++) {
            abc[360] = (byte) i;
            if (digestChecksum(abc) == -743879777) {
                break;
            }
        }
        // Index 361: 15 tries, 52 to 66, else 66.
        for (int i = 52; i < 67; i++) {
            abc[361] = (byte) i;
            if (digestChecksum(abc) == 48274194) {
                break;
            }
        }
        // Index 362: 5 tries, -44 to -40, else -40.
        for (int i = -44; i < -39; i++) {
            abc[362] = (byte) i;
            if (digestChecksum(abc) == -1989902932) {
                break;
            }
        }
        // Index 363: 13 tries, -128 to -116, else -116.
        for (int i = -128; i < -115; i++) {
            abc[363] = (byte) i;
            if (digestChecksum(abc) == -668911863) {
                break;
            }
        }
        // Index 364: 24 tries, -47 to -24, else -24.
        for (int i = -47; i < -23; i++) {
            abc[364] = (byte) i;
            if (digestChecksum(abc) == 2040441169) {
                break;
            }
        }
        // Index 365: 17 tries, 14 to 30, else 30.
        for (int i = 14; i < 31; i++) {
            abc[365] = (byte) i;
            if (digestChecksum(abc) == 1975839699) {
                break;
            }
        }
        // Index 366: 14 tries, 114 to 127, else 127.
        for (int i = 114; i < 128; i++) {
            abc[366] = (byte) i;
            if (digestChecksum(abc) == 1792338522) {
                break;
            }
        }
        // Index 367: 24 tries, 91 to 114, else 114.
        for (int i = 91; i < 115; i++) {
            abc[367] = (byte) i;
            if (digestChecksum(abc) == 856848030) {
                break;
            }
        }
        // Index 368: 10 tries, -12 to -3, else -3.
        for (int i = -12; i < -2; i++) {
            abc[368] = (byte) i;
            if (digestChecksum(abc) == -1276239526) {
                break;
            }
        }
        // Index 369: 15 tries, -67 to -53, else -53.
        for (int i = -67; i < -52; i++) {
            abc[369] = (byte) i;
            if (digestChecksum(abc) == 397357147) {
                break;
            }
        }
        // Index 370: 13 tries, -128 to -116, else -116.
        for (int i = -128; i < -115; i++) {
            abc[370] = (byte) i;
            if (digestChecksum(abc) == 146899195) {
                break;
            }
        }
        // Index 371: 4 tries, -57 to -54, else -54.
        for (int i = -57; i < -53; i++) {
            abc[371] = (byte) i;
            if (digestChecksum(abc) == 1481881184) {
                break;
            }
        }
        // Index 372: 21 tries, 80 to 100, else 100.
        for (int i = 80; i < 101; i++) {
            abc[372] = (byte) i;
            if (digestChecksum(abc) == 272270482) {
                break;
            }
        }
        // Index 373: 21 tries, -9 to 11, else 11.
        for (int i = -9; i < 12; i++) {
            abc[373] = (byte) i;
            if (digestChecksum(abc) == 1605881890) {
                break;
            }
        }
        // Index 374: 7 tries, -117 to -111, else -111.
        for (int i = -117; i < -110; i++) {
            abc[374] = (byte) i;
            if (digestChecksum(abc) == 1930197264) {
                break;
            }
        }
        // Index 375: 18 tries, 33 to 50, else 50.
        for (int i = 33; i < 51; i++) {
            abc[375] = (byte) i;
            if (digestChecksum(abc) == 1833411035) {
                break;
            }
        }
        // Index 376: 22 tries, 93 to 114, else 114.
        for (int i = 93; i < 115; i++) {
            abc[376] = (byte) i;
            if (digestChecksum(abc) == 2052440547) {
                break;
            }
        }
        // Index 377: 11 tries, 49 to 59, else 59.
        for (int i = 49; i < 60; i++) {
            abc[377] = (byte) i;
            if (digestChecksum(abc) == -888490125) {
                break;
            }
        }
        // Index 378: 29 tries, 33 to 61, else 61.
        for (int i = 33; i < 62; i++) {
            abc[378] = (byte) i;
            if (digestChecksum(abc) == -1515980500) {
                break;
            }
        }
        // Index 379: 5 tries, -128 to -124, else -124.
        for (int i = -128; i < -123; i++) {
            abc[379] = (byte) i;
            if (digestChecksum(abc) == -222754523) {
                break;
            }
        }
        // Index 380: 24 tries, -18 to 5, else 5.
        for (int i = -18; i < 6; i++) {
            abc[380] = (byte) i;
            if (digestChecksum(abc) == 1117961069) {
                break;
            }
        }
        // Index 381: 16 tries, -116 to -101, else -101.
        for (int i = -116; i < -100; i++) {
            abc[381] = (byte) i;
            if (digestChecksum(abc) == 1838498335) {
                break;
            }
        }
        // Index 382: 11 tries, 97 to 107, else 107.
        for (int i = 97; i < 108; i++) {
            abc[382] = (byte) i;
            if (digestChecksum(abc) == 807017170) {
                break;
            }
        }
        // Index 383: 11 tries, -81 to -71, else -71.
        for (int i = -81; i < -70; i++) {
            abc[383] = (byte) i;
            if (digestChecksum(abc) == 760854368) {
                break;
            }
        }
        // Index 384: 22 tries, -65 to -44, else -44.
        for (int i = -65; i < -43; i++) {
            abc[384] = (byte) i;
            if (digestChecksum(abc) == 2043818255) {
                break;
            }
        }
        // Index 385: 20 tries, -76 to -57, else -57.
        for (int i = -76; i < -56; i++) {
            abc[385] = (byte) i;
            if (digestChecksum(abc) == -1187810112) {
                break;
            }
        }
        // Index 386: 15 tries, -62 to -48, else -48.
        for (int i = -62; i < -47; i++) {
            abc[386] = (byte) i;
            if (digestChecksum(abc) == -1203996279) {
                break;
            }
        }
        // Index 387: 23 tries, 16 to 38, else 38.
        for (int i = 16; i < 39; i++) {
            abc[387] = (byte) i;
            if (digestChecksum(abc) == -858354484) {
                break;
            }
        }
        // Index 388: 9 tries, 15 to 23, else 23.
        for (int i = 15; i < 24; i++) {
            abc[388] = (byte) i;
            if (digestChecksum(abc) == 2097998593) {
                break;
            }
        }
        // Index 389: 3 tries, 71 to 73, else 73.
        for (int i = 71; i < 74; i++) {
            abc[389] = (byte) i;
            if (digestChecksum(abc) == -2053166259) {
                break;
            }
        }
        // Index 390: 22 tries, -103 to -82, else -82.
        for (int i = -103; i < -81; i++) {
            abc[390] = (byte) i;
            if (digestChecksum(abc) == 886898099) {
                break;
            }
        }
        // Index 391: 17 tries, -71 to -55, else -55.
        for (int i = -71; i < -54; i++) {
            abc[391] = (byte) i;
            if (digestChecksum(abc) == -586043500) {
                break;
            }
        }
        // Index 392: 26 tries, 72 to 97, else 97.
        for (int i = 72; i < 98; i++) {
            abc[392] = (byte) i;
            if (digestChecksum(abc) == -141656399) {
                break;
            }
        }
        // Index 393: 2 tries, 109 and 110, else 110.
        for (int i = 109; i < 111; i++) {
            abc[393] = (byte) i;
            if (digestChecksum(abc) == -1663298430) {
                break;
            }
        }
        // Index 394: 17 tries, -63 to -47, else -47.
        for (int i = -63; i < -46; i++) {
            abc[394] = (byte) i;
            if (digestChecksum(abc) == 337916441) {
                break;
            }
        }
        // Index 395: 18 tries, -38 to -21, else -21.
        for (int i = -38; i < -20; i++) {
            abc[395] = (byte) i;
            if (digestChecksum(abc) == -1221418229) {
                break;
            }
        }
        // Index 396: 14 tries, 51 to 64, else 64.
        for (int i = 51; i < 65; i++) {
            abc[396] = (byte) i;
            if (digestChecksum(abc) == -1172271587) {
                break;
            }
        }
        // Index 397: 13 tries, -98 to -86, else -86.
        for (int i = -98; i < -85; i++) {
            abc[397] = (byte) i;
            if (digestChecksum(abc) == -1135160159) {
                break;
            }
        }
        // Index 398: 9 tries, 108 to 116, else 116.
        for (int i = 108; i < 117; i++) {
            abc[398] = (byte) i;
            if (digestChecksum(abc) == 1238698799) {
                break;
            }
        }
        // Index 399: 12 tries, -128 to -117, else -117.
        for (int i = -128; i < -116; i++) {
            abc[399] = (byte) i;
            if (digestChecksum(abc) == 1608296403) {
                break;
            }
        }
        // Index 400: 20 tries, 60 to 79, else 79.
        for (int i = 60; i < 80; i++) {
            abc[400] = (byte) i;
            if (digestChecksum(abc) == 1449599619) {
                break;
            }
        }
        // Index 401: 21 tries, -127 to -107, else -107.
        for (int i = -127; i < -106; i++) {
            abc[401] = (byte) i;
            if (digestChecksum(abc) == 1677487279) {
                break;
            }
        }
        // Index 402: 13 tries, -110 to -98, else -98.
        for (int i = -110; i < -97; i++) {
            abc[402] = (byte) i;
            if (digestChecksum(abc) == -1192857491) {
                break;
            }
        }
        // Index 403: 21 tries, -34 to -14, else -14.
        for (int i = -34; i < -13; i++) {
            abc[403] = (byte) i;
            if (digestChecksum(abc) == 1058543341) {
                break;
            }
        }
        // Index 404: 19 tries, -23 to -5, else -5.
        for (int i = -23; i < -4; i++) {
            abc[404] = (byte) i;
            if (digestChecksum(abc) == 489271893) {
                break;
            }
        }
        // Index 405: 7 tries, -62 to -56, else -56.
        for (int i = -62; i < -55; i++) {
            abc[405] = (byte) i;
            if (digestChecksum(abc) == -261047143) {
                break;
            }
        }
        // Index 406: 22 tries, -79 to -58, else -58.
        for (int i = -79; i < -57; i++) {
            abc[406] = (byte) i;
            if (digestChecksum(abc) == -1798651119) {
                break;
            }
        }
        // Index 407: 18 tries, 78 to 95, else 95.
        for (int i = 78; i < 96; i++) {
            abc[407] = (byte) i;
            if (digestChecksum(abc) == 1505583124) {
                break;
            }
        }
        // Index 408: 15 tries, -119 to -105, else -105.
        for (int i = -119; i < -104; i++) {
            abc[408] = (byte) i;
            if (digestChecksum(abc) == -1174730243) {
                break;
            }
        }
        // Index 409: 25 tries, 91 to 115, else 115.
        for (int i = 91; i < 116; i++) {
            abc[409] = (byte) i;
            if (digestChecksum(abc) == -688105534) {
                break;
            }
        }
        // Index 410: 22 tries, -128 to -107, else -107.
        for (int i = -128; i < -106; i++) {
            abc[410] = (byte) i;
            if (digestChecksum(abc) == 1515796644) {
                break;
            }
        }
        // Index 411: 27 tries, -12 to 14, else 14.
        for (int i = -12; i < 15; i++) {
            abc[411] = (byte) i;
            if (digestChecksum(abc) == -313526812) {
                break;
            }
        }
        // Index 412: 22 tries, 76 to 97, else 97.
        for (int i = 76; i < 98; i++) {
            abc[412] = (byte) i;
            if (digestChecksum(abc) == -1817470436) {
                break;
            }
        }
        // Index 413: 12 tries, 48 to 59, else 59.
        for (int i = 48; i < 60; i++) {
            abc[413] = (byte) i;
            if (digestChecksum(abc) == -1528538471) {
                break;
            }
        }
        // Index 414: 23 tries, 82 to 104, else 104.
        for (int i = 82; i < 105; i++) {
            abc[414] = (byte) i;
            if (digestChecksum(abc) == 1312818510) {
                break;
            }
        }
        // Index 415: 25 tries, 81 to 105, else 105.
        for (int i = 81; i < 106; i++) {
            abc[415] = (byte) i;
            if (digestChecksum(abc) == 833494308) {
                break;
            }
        }
        // Index 416: 19 tries, -89 to -71, else -71.
        for (int i = -89; i < -70; i++) {
            abc[416] = (byte) i;
            if (digestChecksum(abc) == 973810708) {
                break;
            }
        }
        // Index 417: 17 tries, 94 to 110, else 110.
        for (int i = 94; i < 111; i++) {
            abc[417] = (byte) i;
            if (digestChecksum(abc) == 316276454) {
                break;
            }
        }
        // Index 418: 15 tries, 113 to 127, else 127.
        for (int i = 113; i < 128; i++) {
            abc[418] = (byte) i;
            if (digestChecksum(abc) == 1143458183) {
                break;
            }
        }
        // Index 419: 20 tries, -10 to 9, else 9.
        for (int i = -10; i < 10; i++) {
            abc[419] = (byte) i;
            if (digestChecksum(abc) == -2065885744) {
                break;
            }
        }
        // Index 420: 17 tries, 111 to 127, else 127.
        for (int i = 111; i < 128; i++) {
            abc[420] = (byte) i;
            if (digestChecksum(abc) == -1530776052) {
                break;
            }
        }
        // Index 421: 15 tries, 40 to 54, else 54.
        for (int i = 40; i < 55; i++) {
            abc[421] = (byte) i;
            if (digestChecksum(abc) == 467071693) {
                break;
            }
        }
        // Index 422: 6 tries, -12 to -7, else -7.
        for (int i = -12; i < -6; i++) {
            abc[422] = (byte) i;
            if (digestChecksum(abc) == -1212536735) {
                break;
            }
        }
        // Index 423: 19 tries, 109 to 127, else 127.
        for (int i = 109; i < 128; i++) {
            abc[423] = (byte) i;
            if (digestChecksum(abc) == 1001836477) {
                break;
            }
        }
        // Index 424: 7 tries, -127 to -121, else -121.
        for (int i = -127; i < -120; i++) {
            abc[424] = (byte) i;
            if (digestChecksum(abc) == -457261915) {
                break;
            }
        }
        // Index 425: 7 tries, -128 to -122, else -122.
        for (int i = -128; i < -121; i++) {
            abc[425] = (byte) i;
            if (digestChecksum(abc) == 313810906) {
                break;
            }
        }
        // Index 426: 12 tries, 86 to 97, else 97.
        for (int i = 86; i < 98; i++) {
            abc[426] = (byte) i;
            if (digestChecksum(abc) == -202290595) {
                break;
            }
        }
        // Index 427: 21 tries, -126 to -106, else -106.
        for (int i = -126; i < -105; i++) {
            abc[427] = (byte) i;
            if (digestChecksum(abc) == -980405490) {
                break;
            }
        }
        // Index 428: 29 tries, 45 to 73, else 73.
        for (int i = 45; i < 74; i++) {
            abc[428] = (byte) i;
            if (digestChecksum(abc) == -1542406909) {
                break;
            }
        }
        // Index 429: 17 tries, 102 to 118, else 118.
        for (int i = 102; i < 119; i++) {
            abc[429] = (byte) i;
            if (digestChecksum(abc) == -651463647) {
                break;
            }
        }
        // Index 430: 18 tries, -102 to -85, else -85.
        for (int i = -102; i < -84; i++) {
            abc[430] = (byte) i;
            if (digestChecksum(abc) == 1952853701) {
                break;
            }
        }
        // Index 431: 29 tries, -52 to -24, else -24.
        for (int i = -52; i < -23; i++) {
            abc[431] = (byte) i;
            if (digestChecksum(abc) == -432222974) {
                break;
            }
        }
        // Index 432: 17 tries, 111 to 127, else 127.
        for (int i = 111; i < 128; i++) {
            abc[432] = (byte) i;
            if (digestChecksum(abc) == 2044356514) {
                break;
            }
        }
        // Index 433: 15 tries, 70 to 84, else 84.
        for (int i = 70; i < 85; i++) {
            abc[433] = (byte) i;
            if (digestChecksum(abc) == -463965130) {
                break;
            }
        }
        // Index 434: 14 tries, -120 to -107, else -107.
        for (int i = -120; i < -106; i++) {
            abc[434] = (byte) i;
            if (digestChecksum(abc) == -1135709257) {
                break;
            }
        }
        // Index 435: 19 tries, -6 to 12, else 12.
        for (int i = -6; i < 13; i++) {
            abc[435] = (byte) i;
            if (digestChecksum(abc) == -1927775966) {
                break;
            }
        }
        // Index 436: 19 tries, 21 to 39, else 39.
        for (int i = 21; i < 40; i++) {
            abc[436] = (byte) i;
            if (digestChecksum(abc) == 992416674) {
                break;
            }
        }
        // Index 437: 20 tries, -77 to -58, else -58.
        for (int i = -77; i < -57; i++) {
            abc[437] = (byte) i;
            if (digestChecksum(abc) == -1320720195) {
                break;
            }
        }
        // Index 438: one pass only, so the byte ends as 28 either way.
        for (int i = 28; i < 29; i++) {
            abc[438] = (byte) i;
            if (digestChecksum(abc) == -1922604041) {
                break;
            }
        }
        // Index 439: 25 tries, -37 to -13, else -13.
        for (int i = -37; i < -12; i++) {
            abc[439] = (byte) i;
            if (digestChecksum(abc) == 2115643771) {
                break;
            }
        }
        // Index 440: 15 tries, -107 to -93, else -93.
        for (int i = -107; i < -92; i++) {
            abc[440] = (byte) i;
            if (digestChecksum(abc) == -1502392907) {
                break;
            }
        }
        // Index 441: 28 tries, 17 to 44, else 44.
        for (int i = 17; i < 45; i++) {
            abc[441] = (byte) i;
            if (digestChecksum(abc) == 513166829) {
                break;
            }
        }
        // Index 442: 16 tries, -64 to -49, else -49.
        for (int i = -64; i < -48; i++) {
            abc[442] = (byte) i;
            if (digestChecksum(abc) == -2039197921) {
                break;
            }
        }
        // Index 443: 22 tries, -118 to -97, else -97.
        for (int i = -118; i < -96; i++) {
            abc[443] = (byte) i;
            if (digestChecksum(abc) == 201908348) {
                break;
            }
        }
        // Index 444: 4 tries, 75 to 78, else 78.
        for (int i = 75; i < 79; i++) {
            abc[444] = (byte) i;
            if (digestChecksum(abc) == -337718951) {
                break;
            }
        }
        // Index 445: 11 tries, -42 to -32, else -32.
        for (int i = -42; i < -31; i++) {
            abc[445] = (byte) i;
            if (digestChecksum(abc) == 138986895) {
                break;
            }
        }
        // Index 446: 21 tries, 30 to 50, else 50.
        for (int i = 30; i < 51; i++) {
            abc[446] = (byte) i;
            if (digestChecksum(abc) == -381619018) {
                break;
            }
        }
        // Index 447: 23 tries, 17 to 39, else 39.
        for (int i = 17; i < 40; i++) {
            abc[447] = (byte) i;
            if (digestChecksum(abc) == 616649262) {
                break;
            }
        }
        // Index 448: 18 tries, -87 to -70, else -70.
        for (int i = -87; i < -69; i++) {
            abc[448] = (byte) i;
            if (digestChecksum(abc) == 632657542) {
                break;
            }
        }
        // Index 449: 24 tries, -28 to -5, else -5.
        for (int i = -28; i < -4; i++) {
            abc[449] = (byte) i;
            if (digestChecksum(abc) == -1182485934) {
                break;
            }
        }
        // Index 450: 21 tries, -69 to -49, else -49.
        for (int i = -69; i < -48; i++) {
            abc[450] = (byte) i;
            if (digestChecksum(abc) == 1238655327) {
                break;
            }
        }
        // Index 451: 13 tries, 66 to 78, else 78.
        for (int i = 66; i < 79; i++) {
            abc[451] = (byte) i;
            if (digestChecksum(abc) == 1595243595) {
                break;
            }
        }
        // Index 452: 17 tries, 37 to 53, else 53.
        for (int i = 37; i < 54; i++) {
            abc[452] = (byte) i;
            if (digestChecksum(abc) == 2085835965) {
                break;
            }
        }
        // Index 453: 27 tries, -61 to -35, else -35.
        for (int i = -61; i < -34; i++) {
            abc[453] = (byte) i;
            if (digestChecksum(abc) == 68695752) {
                break;
            }
        }
        // Index 454: 20 tries, -28 to -9, else -9.
        for (int i = -28; i < -8; i++) {
            abc[454] = (byte) i;
            if (digestChecksum(abc) == 1682269797) {
                break;
            }
        }
        // Index 455: 17 tries, 37 to 53, else 53.
        for (int i = 37; i < 54; i++) {
            abc[455] = (byte) i;
            if (digestChecksum(abc) == -377066657) {
                break;
            }
        }
        // Index 456: 16 tries, -4 to 11, else 11.
        for (int i = -4; i < 12; i++) {
            abc[456] = (byte) i;
            if (digestChecksum(abc) == -691899567) {
                break;
            }
        }
        // Index 457: 22 tries, -29 to -8, else -8.
        for (int i = -29; i < -7; i++) {
            abc[457] = (byte) i;
            if (digestChecksum(abc) == -1714201570) {
                break;
            }
        }
        // Index 458: 11 tries, 114 to 124, else 124.
        for (int i = 114; i < 125; i++) {
            abc[458] = (byte) i;
            if (digestChecksum(abc) == 2052088688) {
                break;
            }
        }
        // Index 459: 23 tries, 84 to 106, else 106.
        for (int i = 84; i < 107; i++) {
            abc[459] = (byte) i;
            if (digestChecksum(abc) == -276039542) {
                break;
            }
        }
        // Index 460: 16 tries, 26 to 41, else 41.
        for (int i = 26; i < 42; i++) {
            abc[460] = (byte) i;
            if (digestChecksum(abc) == 1666456827) {
                break;
            }
        }
        // Index 461: 18 tries, -6 to 11, else 11.
        for (int i = -6; i < 12; i++) {
            abc[461] = (byte) i;
            if (digestChecksum(abc) == -1929339578) {
                break;
            }
        }
        // Index 462: 13 tries, 85 to 97, else 97.
        for (int i = 85; i < 98; i++) {
            abc[462] = (byte) i;
            if (digestChecksum(abc) == -1192615480) {
                break;
            }
        }
        // Index 463: 4 tries, 19 to 22, else 22.
        for (int i = 19; i < 23; i++) {
            abc[463] = (byte) i;
            if (digestChecksum(abc) == -426613721) {
                break;
            }
        }
        // Index 464: 12 tries, 37 to 48, else 48.
        for (int i = 37; i < 49; i++) {
            abc[464] = (byte) i;
            if (digestChecksum(abc) == -1905165796) {
                break;
            }
        }
        // Index 465: 17 tries, 9 to 25, else 25.
        for (int i = 9; i < 26; i++) {
            abc[465] = (byte) i;
            if (digestChecksum(abc) == -1021733305) {
                break;
            }
        }
        // Index 466: 6 tries, 122 to 127, else 127.
        for (int i = 122; i < 128; i++) {
            abc[466] = (byte) i;
            if (digestChecksum(abc) == 1031958189) {
                break;
            }
        }
        // Index 467: 19 tries, 12 to 30, else 30.
        for (int i = 12; i < 31; i++) {
            abc[467] = (byte) i;
            if (digestChecksum(abc) == 1383572964) {
                break;
            }
        }
        // Index 468: 10 tries, 61 to 70, else 70.
        for (int i = 61; i < 71; i++) {
            abc[468] = (byte) i;
            if (digestChecksum(abc) == -568208873) {
                break;
            }
        }
        // Index 469: 13 tries, 78 to 90, else 90.
        for (int i = 78; i < 91; i++) {
            abc[469] = (byte) i;
            if (digestChecksum(abc) == -1783576922) {
                break;
            }
        }
        // Index 470: 20 tries, -33 to -14, else -14.
        for (int i = -33; i < -13; i++) {
            abc[470] = (byte) i;
            if (digestChecksum(abc) == -754348273) {
                break;
            }
        }
        // Index 471: 19 tries, 33 to 51, else 51.
        for (int i = 33; i < 52; i++) {
            abc[471] = (byte) i;
            if (digestChecksum(abc) == 920741944) {
                break;
            }
        }
        // Index 472: 9 tries, -100 to -92, else -92.
        for (int i = -100; i < -91; i++) {
            abc[472] = (byte) i;
            if (digestChecksum(abc) == -1367465249) {
                break;
            }
        }
        // Index 473: 9 tries, -29 to -21, else -21.
        for (int i = -29; i < -20; i++) {
            abc[473] = (byte) i;
            if (digestChecksum(abc) == 1943934093) {
                break;
            }
        }
        // Index 474: 16 tries, -128 to -113, else -113.
        for (int i = -128; i < -112; i++) {
            abc[474] = (byte) i;
            if (digestChecksum(abc) == 1893755330) {
                break;
            }
        }
        // Index 475: 8 tries, 95 to 102, else 102.
        for (int i = 95; i < 103; i++) {
            abc[475] = (byte) i;
            if (digestChecksum(abc) == -465556023) {
                break;
            }
        }
        // Index 476: 13 tries, -25 to -13, else -13.
        for (int i = -25; i < -12; i++) {
            abc[476] = (byte) i;
            if (digestChecksum(abc) == -1242562099) {
                break;
            }
        }
        // Index 477: 17 tries, -94 to -78, else -78.
        for (int i = -94; i < -77; i++) {
            abc[477] = (byte) i;
            if (digestChecksum(abc) == -1984467478) {
                break;
            }
        }
        // Index 478: 5 tries, 12 to 16, else 16.
        for (int i = 12; i < 17; i++) {
            abc[478] = (byte) i;
            if (digestChecksum(abc) == 1399165011) {
                break;
            }
        }
        // Index 479: 13 tries, 103 to 115, else 115.
        for (int i = 103; i < 116; i++) {
            abc[479] = (byte) i;
            if (digestChecksum(abc) == -1328984234) {
                break;
            }
        }
        // Index 480: 21 tries, 102 to 122, else 122.
        for (int i = 102; i < 123; i++) {
            abc[480] = (byte) i;
            if (digestChecksum(abc) == -1088150145) {
                break;
            }
        }
        // Index 481: 6 tries, 44 to 49, else 49.
        for (int i = 44; i < 50; i++) {
            abc[481] = (byte) i;
            if (digestChecksum(abc) == 529446141) {
                break;
            }
        }
        // Index 482: 23 tries, -89 to -67, else -67.
        for (int i = -89; i < -66; i++) {
            abc[482] = (byte) i;
            if (digestChecksum(abc) == 1257418918) {
                break;
            }
        }
        // Index 483: 9 tries, 81 to 89, else 89.
        for (int i = 81; i < 90; i++) {
            abc[483] = (byte) i;
            if (digestChecksum(abc) == 701252560) {
                break;
            }
        }
        // Index 484: 10 tries, -67 to -58, else -58.
        for (int i = -67; i < -57; i++) {
            abc[484] = (byte) i;
            if (digestChecksum(abc) == 1174269916) {
                break;
            }
        }
        // Index 485: 24 tries, -44 to -21, else -21.
        for (int i = -44; i < -20; i++) {
            abc[485] = (byte) i;
            if (digestChecksum(abc) == 1656934000) {
                break;
            }
        }
        // Index 486: 17 tries, -4 to 12, else 12.
        for (int i = -4; i < 13; i++) {
            abc[486] = (byte) i;
            if (digestChecksum(abc) == -1887152349) {
                break;
            }
        }
        // Index 487: 23 tries, -29 to -7, else -7.
        for (int i = -29; i < -6; i++) {
            abc[487] = (byte) i;
            if (digestChecksum(abc) == -448078280) {
                break;
            }
        }
        // Index 488: 18 tries, 75 to 92, else 92.
        for (int i = 75; i < 93; i++) {
            abc[488] = (byte) i;
            if (digestChecksum(abc) == -522651806) {
                break;
            }
        }
        // Index 489: 23 tries, 36 to 58, else 58.
        for (int i = 36; i < 59; i++) {
            abc[489] = (byte) i;
            if (digestChecksum(abc) == 22301241) {
                break;
            }
        }
        // Index 490: 16 tries, -112 to -97, else -97.
        for (int i = -112; i < -96; i++) {
            abc[490] = (byte) i;
            if (digestChecksum(abc) == -1286191231) {
                break;
            }
        }
        // Index 491: 8 tries, 74 to 81, else 81.
        for (int i = 74; i < 82; i++) {
            abc[491] = (byte) i;
            if (digestChecksum(abc) == -1565606662) {
                break;
            }
        }
        // Index 492: 16 tries, 93 to 108, else 108.
        for (int i = 93; i < 109; i++) {
            abc[492] = (byte) i;
            if (digestChecksum(abc) == -1526103184) {
                break;
            }
        }
        // Index 493: 20 tries, 93 to 112, else 112.
        for (int i = 93; i < 113; i++) {
            abc[493] = (byte) i;
            if (digestChecksum(abc) == 1798476072) {
                break;
            }
        }
        // Index 494: 20 tries, 84 to 103, else 103.
        for (int i = 84; i < 104; i++) {
            abc[494] = (byte) i;
            if (digestChecksum(abc) == 77904660) {
                break;
            }
        }
        // Index 495: 10 tries, 118 to 127, else 127.
        for (int i = 118; i < 128; i++) {
            abc[495] = (byte) i;
            if (digestChecksum(abc) == -856079214) {
                break;
            }
        }
        // Index 496: 28 tries, -83 to -56, else -56.
        for (int i = -83; i < -55; i++) {
            abc[496] = (byte) i;
            if (digestChecksum(abc) == 107230289) {
                break;
            }
        }
        // Index 497: 10 tries, 71 to 80, else 80.
        for (int i = 71; i < 81; i++) {
            abc[497] = (byte) i;
            if (digestChecksum(abc) == -74296997) {
                break;
            }
        }
        // Index 498: 23 tries, -82 to -60, else -60.
        for (int i = -82; i < -59; i++) {
            abc[498] = (byte) i;
            if (digestChecksum(abc) == 1535863121) {
                break;
            }
        }
        // Index 499: 18 tries, -79 to -62, else -62.
        for (int i = -79; i < -61; i++) {
            abc[499] = (byte) i;
            if (digestChecksum(abc) == 1361345865) {
                break;
            }
        }
        // Index 500: 21 tries, -56 to -36, else -36.
        for (int i = -56; i < -35; i++) {
            abc[500] = (byte) i;
            if (digestChecksum(abc) == 1972412025) {
                break;
            }
        }
        // Index 501: 22 tries, 24 to 45, else 45.
        for (int i = 24; i < 46; i++) {
            abc[501] = (byte) i;
            if (digestChecksum(abc) == -342988224) {
                break;
            }
        }
        // Index 502: 18 tries, -128 to -111, else -111.
        for (int i = -128; i < -110; i++) {
            abc[502] = (byte) i;
            if (digestChecksum(abc) == 114352466) {
                break;
            }
        }
        // Index 503: 14 tries, 74 to 87, else 87.
        for (int i = 74; i < 88; i++) {
            abc[503] = (byte) i;
            if (digestChecksum(abc) == 1288042575) {
                break;
            }
        }
        // Index 504: 16 tries, 112 to 127, else 127.
        for (int i = 112; i < 128; i++) {
            abc[504] = (byte) i;
            if (digestChecksum(abc) == 1921663743) {
                break;
            }
        }
        // Index 505: 18 tries, 102 to 119, else 119.
        for (int i = 102; i < 120; i++) {
            abc[505] = (byte) i;
            if (digestChecksum(abc) == -822986117) {
                break;
            }
        }
        // Index 506: 17 tries, -80 to -64, else -64.
        for (int i = -80; i < -63; i++) {
            abc[506] = (byte) i;
            if (digestChecksum(abc) == 1929522011) {
                break;
            }
        }
        // Index 507: 29 tries, -33 to -5, else -5.
        for (int i = -33; i < -4; i++) {
            abc[507] = (byte) i;
            if (digestChecksum(abc) == -609874693) {
                break;
            }
        }
        // Index 508: 5 tries, -64 to -60, else -60.
        for (int i = -64; i < -59; i++) {
            abc[508] = (byte) i;
            if (digestChecksum(abc) == -405117845) {
                break;
            }
        }
        // Index 509: 18 tries, -128 to -111, else -111.
        for (int i = -128; i < -110; i++) {
            abc[509] = (byte) i;
            if (digestChecksum(abc) == 575496972) {
                break;
            }
        }
        // Index 510: 9 tries, 84 to 92, else 92.
        for (int i = 84; i < 93; i++) {
            abc[510] = (byte) i;
            if (digestChecksum(abc) == -721133852) {
                break;
            }
        }
        // Index 511: 25 tries, 6 to 30, else 30.
        for (int i = 6; i < 31; i++) {
            abc[511] = (byte) i;
            if (digestChecksum(abc) == -405411175) {
                break;
            }
        }
        // Index 512: 15 tries, 68 to 82, else 82.
        for (int i = 68; i < 83; i++) {
            abc[512] = (byte) i;
            if (digestChecksum(abc) == -1530395601) {
                break;
            }
        }
        // Index 513: 15 tries, -70 to -56, else -56.
        for (int i = -70; i < -55; i++) {
            abc[513] = (byte) i;
            if (digestChecksum(abc) == -1548789040) {
                break;
            }
        }
        // Index 514: 7 tries, -23 to -17, else -17.
        for (int i = -23; i < -16; i++) {
            abc[514] = (byte) i;
            if (digestChecksum(abc) == 763498659) {
                break;
            }
        }
        // Index 515: 14 tries, -9 to 4, else 4.
        for (int i = -9; i < 5; i++) {
            abc[515] = (byte) i;
            if (digestChecksum(abc) == -1402115258) {
                break;
            }
        }
        // Index 516: 26 tries, -107 to -82, else -82.
        for (int i = -107; i < -81; i++) {
            abc[516] = (byte) i;
            if (digestChecksum(abc) == 1845953033) {
                break;
            }
        }
        // Index 517: 19 tries, 18 to 36, else 36.
        for (int i = 18; i < 37; i++) {
            abc[517] = (byte) i;
            if (digestChecksum(abc) == -468019676) {
                break;
            }
        }
        // Index 518: 18 tries, -86 to -69, else -69.
        for (int i = -86; i < -68; i++) {
            abc[518] = (byte) i;
            if (digestChecksum(abc) == 193311570) {
                break;
            }
        }
        // Index 519: 10 tries, -60 to -51, else -51.
        for (int i = -60; i < -50; i++) {
            abc[519] = (byte) i;
            if (digestChecksum(abc) == -1041250047) {
                break;
            }
        }
        // Index 520: 8 tries, -56 to -49, else -49.
        for (int i = -56; i < -48; i++) {
            abc[520] = (byte) i;
            if (digestChecksum(abc) == -495075503) {
                break;
            }
        }
        // Index 521: 14 tries, 73 to 86, else 86.
        for (int i = 73; i < 87; i++) {
            abc[521] = (byte) i;
            if (digestChecksum(abc) == 720407325) {
                break;
            }
        }
        // Index 522: 11 tries, -85 to -75, else -75.
        for (int i = -85; i < -74; i++) {
            abc[522] = (byte) i;
            if (digestChecksum(abc) == 511422771) {
                break;
            }
        }
        // Index 523: 6 tries, 121 to 126, else 126.
        for (int i = 121; i < 127; i++) {
            abc[523] = (byte) i;
            if (digestChecksum(abc) == 981500005) {
                break;
            }
        }
        // Index 524: 5 tries, -53 to -49, else -49.
        for (int i = -53; i < -48; i++) {
            abc[524] = (byte) i;
            if (digestChecksum(abc) == 987508926) {
                break;
            }
        }
        // Index 525: 8 tries, -119 to -112, else -112.
        for (int i = -119; i < -111; i++) {
            abc[525] = (byte) i;
            if (digestChecksum(abc) == 165302515) {
                break;
            }
        }
        // Index 526: 13 tries, -29 to -17, else -17.
        for (int i = -29; i < -16; i++) {
            abc[526] = (byte) i;
            if (digestChecksum(abc) == -667291904) {
                break;
            }
        }
        // Index 527: 9 tries, 14 to 22, else 22.
        for (int i = 14; i < 23; i++) {
            abc[527] = (byte) i;
            if (digestChecksum(abc) == -1791011684) {
                break;
            }
        }
        // Index 528: 15 tries, -106 to -92, else -92.
        for (int i = -106; i < -91; i++) {
            abc[528] = (byte) i;
            if (digestChecksum(abc) == 1861458068) {
                break;
            }
        }
        // Index 529: 7 tries, -117 to -111, else -111.
        for (int i = -117; i < -110; i++) {
            abc[529] = (byte) i;
            if (digestChecksum(abc) == -1620768011) {
                break;
            }
        }
        // Index 530: 6 tries, -46 to -41, else -41.
        for (int i = -46; i < -40; i++) {
            abc[530] = (byte) i;
            if (digestChecksum(abc) == 948247842) {
                break;
            }
        }
        // Index 531: 16 tries, -52 to -37, else -37.
        for (int i = -52; i < -36; i++) {
            abc[531] = (byte) i;
            if (digestChecksum(abc) == -690892154) {
                break;
            }
        }
        // Index 532: 19 tries, 9 to 27, else 27.
        for (int i = 9; i < 28; i++) {
            abc[532] = (byte) i;
            if (digestChecksum(abc) == 542991886) {
                break;
            }
        }
        // Index 533: 15 tries, -128 to -114, else -114.
        for (int i = -128; i < -113; i++) {
            abc[533] = (byte) i;
            if (digestChecksum(abc) == 1949623130) {
                break;
            }
        }
        // Index 534: 15 tries, 113 to 127, else 127.
        for (int i = 113; i < 128; i++) {
            abc[534] = (byte) i;
            if (digestChecksum(abc) == 165818274) {
                break;
            }
        }
        // Index 535: 21 tries, 11 to 31, else 31.
        for (int i = 11; i < 32; i++) {
            abc[535] = (byte) i;
            if (digestChecksum(abc) == -2133313890) {
                break;
            }
        }
        // Index 536: 19 tries, 84 to 102, else 102.
        for (int i = 84; i < 103; i++) {
            abc[536] = (byte) i;
            if (digestChecksum(abc) == -1668274940) {
                break;
            }
        }
        // Index 537: 13 tries, 109 to 121, else 121.
        for (int i = 109; i < 122; i++) {
            abc[537] = (byte) i;
            if (digestChecksum(abc) == -213509060) {
                break;
            }
        }
        // Index 538: 20 tries, -31 to -12, else -12.
        for (int i = -31; i < -11; i++) {
            abc[538] = (byte) i;
            if (digestChecksum(abc) == 690975570) {
                break;
            }
        }
        // Index 539: 13 tries, -41 to -29, else -29.
        for (int i = -41; i < -28; i++) {
            abc[539] = (byte) i;
            if (digestChecksum(abc) == -1858672082) {
                break;
            }
        }
        // Index 540: 6 tries, -50 to -45, else -45.
        for (int i = -50; i < -44; i++) {
            abc[540] = (byte) i;
            if (digestChecksum(abc) == 355144382) {
                break;
            }
        }
        // Index 541: 20 tries, 25 to 44, else 44.
        for (int i = 25; i < 45; i++) {
            abc[541] = (byte) i;
            if (digestChecksum(abc) == -1688842173) {
                break;
            }
        }
        // Index 542: 24 tries, 27 to 50, else 50.
        for (int i = 27; i < 51; i++) {
            abc[542] = (byte) i;
            if (digestChecksum(abc) == 2058081871) {
                break;
            }
        }
        // Index 543: 18 tries, -126 to -109, else -109.
        for (int i = -126; i < -108; i++) {
            abc[543] = (byte) i;
            if (digestChecksum(abc) == 1381905086) {
                break;
            }
        }
        // Index 544: 18 tries, 88 to 105, else 105.
        for (int i = 88; i < 106; i++) {
            abc[544] = (byte) i;
            if (digestChecksum(abc) == 958973783) {
                break;
            }
        }
        // Index 545: 7 tries, 97 to 103, else 103.
        for (int i = 97; i < 104; i++) {
            abc[545] = (byte) i;
            if (digestChecksum(abc) == 29298815) {
                break;
            }
        }
        // Index 546: 11 tries, 67 to 77, else 77.
        for (int i = 67; i < 78; i++) {
            abc[546] = (byte) i;
            if (digestChecksum(abc) == -656077650) {
                break;
            }
        }
        // Index 547: 12 tries, 77 to 88, else 88.
        for (int i = 77; i < 89; i++) {
            abc[547] = (byte) i;
            if (digestChecksum(abc) == -1908186627) {
                break;
            }
        }
        // Index 548: 20 tries, -47 to -28, else -28.
        for (int i = -47; i < -27; i++) {
            abc[548] = (byte) i;
            if (digestChecksum(abc) == -1998286018) {
                break;
            }
        }
        // Index 549: 14 tries, 29 to 42, else 42.
        for (int i = 29; i < 43; i++) {
            abc[549] = (byte) i;
            if (digestChecksum(abc) == -708108501) {
                break;
            }
        }
        // Index 550: 8 tries, 79 to 86, else 86.
        for (int i = 79; i < 87; i++) {
            abc[550] = (byte) i;
            if (digestChecksum(abc) == 1095828982) {
                break;
            }
        }
        // Index 551: 24 tries, 95 to 118, else 118.
        for (int i = 95; i < 119; i++) {
            abc[551] = (byte) i;
            if (digestChecksum(abc) == -1921798224) {
                break;
            }
        }
        // Index 552: 15 tries, 43 to 57, else 57.
        for (int i = 43; i < 58; i++) {
            abc[552] = (byte) i;
            if (digestChecksum(abc) == -262259176) {
                break;
            }
        }
        // Index 553: 9 tries, -17 to -9, else -9.
        for (int i = -17; i < -8; i++) {
            abc[553] = (byte) i;
            if (digestChecksum(abc) == -1511915596) {
                break;
            }
        }
        // Index 554: 25 tries, 101 to 125, else 125.
        for (int i = 101; i < 126; i++) {
            abc[554] = (byte) i;
            if (digestChecksum(abc) == 1976272006) {
                break;
            }
        }
        // Index 555: 19 tries, -33 to -15, else -15.
        for (int i = -33; i < -14; i++) {
            abc[555] = (byte) i;
            if (digestChecksum(abc) == 441834315) {
                break;
            }
        }
        // Index 556: 15 tries, -57 to -43, else -43.
        for (int i = -57; i < -42; i++) {
            abc[556] = (byte) i;
            if (digestChecksum(abc) == 1430695951) {
                break;
            }
        }
        // Index 557: 19 tries, -97 to -79, else -79.
        for (int i = -97; i < -78; i++) {
            abc[557] = (byte) i;
            if (digestChecksum(abc) == 800886657) {
                break;
            }
        }
        // Index 558: 13 tries, -59 to -47, else -47.
        for (int i = -59; i < -46; i++) {
            abc[558] = (byte) i;
            if (digestChecksum(abc) == 2134699775) {
                break;
            }
        }
        // Index 559: 17 tries, -27 to -11, else -11.
        for (int i = -27; i < -10; i++) {
            abc[559] = (byte) i;
            if (digestChecksum(abc) == -1883556595) {
                break;
            }
        }
        // Index 560: 23 tries, -128 to -106, else -106.
        for (int i = -128; i < -105; i++) {
            abc[560] = (byte) i;
            if (digestChecksum(abc) == 824979087) {
                break;
            }
        }
        // Index 561: 6 tries, -68 to -63, else -63.
        for (int i = -68; i < -62; i++) {
            abc[561] = (byte) i;
            if (digestChecksum(abc) == 604985427) {
                break;
            }
        }
        // Index 562: 28 tries, 57 to 84, else 84.
        for (int i = 57; i < 85; i++) {
            abc[562] = (byte) i;
            if (digestChecksum(abc) == 584513594) {
                break;
            }
        }
        // Index 563: 18 tries, 74 to 91, else 91.
        for (int i = 74; i < 92; i++) {
            abc[563] = (byte) i;
            if (digestChecksum(abc) == 311008840) {
                break;
            }
        }
        // Index 564: 13 tries, -125 to -113, else -113.
        for (int i = -125; i < -112; i++) {
            abc[564] = (byte) i;
            if (digestChecksum(abc) == -989929294) {
                break;
            }
        }
        // Index 565: 24 tries, 93 to 116, else 116.
        for (int i = 93; i < 117; i++) {
            abc[565] = (byte) i;
            if (digestChecksum(abc) == -1374680408) {
                break;
            }
        }
        // Index 566: 16 tries, 0 to 15, else 15.
        for (int i = 0; i < 16; i++) {
            abc[566] = (byte) i;
            if (digestChecksum(abc) == 1845820309) {
                break;
            }
        }
        // Index 567: 11 tries, -103 to -93, else -93.
        for (int i = -103; i < -92; i++) {
            abc[567] = (byte) i;
            if (digestChecksum(abc) == 362287682) {
                break;
            }
        }
        // Index 568: 15 tries, 96 to 110, else 110.
        for (int i = 96; i < 111; i++) {
            abc[568] = (byte) i;
            if (digestChecksum(abc) == 1123102198) {
                break;
            }
        }
        // Index 569: 20 tries, 6 to 25, else 25.
        for (int i = 6; i < 26; i++) {
            abc[569] = (byte) i;
            if (digestChecksum(abc) == -906976512) {
                break;
            }
        }
        // Index 570: 20 tries, -30 to -11, else -11.
        for (int i = -30; i < -10; i++) {
            abc[570] = (byte) i;
            if (digestChecksum(abc) == -1185307174) {
                break;
            }
        }
        // Index 571: 15 tries, 92 to 106, else 106.
        for (int i = 92; i < 107; i++) {
            abc[571] = (byte) i;
            if (digestChecksum(abc) == -724126452) {
                break;
            }
        }
        // Index 572: 26 tries, -70 to -45, else -45.
        for (int i = -70; i < -44; i++) {
            abc[572] = (byte) i;
            if (digestChecksum(abc) == 1071179000) {
                break;
            }
        }
        // Index 573: 10 tries, -63 to -54, else -54.
        for (int i = -63; i < -53; i++) {
            abc[573] = (byte) i;
            if (digestChecksum(abc) == -318103647) {
                break;
            }
        }
        // Index 574: 26 tries, -128 to -103, else -103.
        for (int i = -128; i < -102; i++) {
            abc[574] = (byte) i;
            if (digestChecksum(abc) == -1475802488) {
                break;
            }
        }
        // Index 575: 7 tries, -41 to -35, else -35.
        for (int i = -41; i < -34; i++) {
            abc[575] = (byte) i;
            if (digestChecksum(abc) == -451230158) {
                break;
            }
        }
        // Index 576: 20 tries, -28 to -9, else -9.
        for (int i = -28; i < -8; i++) {
            abc[576] = (byte) i;
            if (digestChecksum(abc) == -456540406) {
                break;
            }
        }
        // Index 577: 25 tries, -24 to 0, else 0.
        for (int i = -24; i < 1; i++) {
            abc[577] = (byte) i;
            if (digestChecksum(abc) == 792806114) {
                break;
            }
        }
        // Index 578: 19 tries, 6 to 24, else 24.
        for (int i = 6; i < 25; i++) {
            abc[578] = (byte) i;
            if (digestChecksum(abc) == 1907775831) {
                break;
            }
        }
        // Index 579: 11 tries, -125 to -115, else -115.
        for (int i = -125; i < -114; i++) {
            abc[579] = (byte) i;
            if (digestChecksum(abc) == -1629591595) {
                break;
            }
        }
        // Index 580: 12 tries, -70 to -59, else -59.
        for (int i = -70; i < -58; i++) {
            abc[580] = (byte) i;
            if (digestChecksum(abc) == 1903717074) {
                break;
            }
        }
        // Index 581: 10 tries, -88 to -79, else -79.
        for (int i = -88; i < -78; i++) {
            abc[581] = (byte) i;
            if (digestChecksum(abc) == 1715745742) {
                break;
            }
        }
        // Index 582: 18 tries, 96 to 113, else 113.
        for (int i = 96; i < 114; i++) {
            abc[582] = (byte) i;
            if (digestChecksum(abc) == 254348770) {
                break;
            }
        }
        // Index 583: 23 tries, 83 to 105, else 105.
        for (int i = 83; i < 106; i++) {
            abc[583] = (byte) i;
            if (digestChecksum(abc) == 967054747) {
                break;
            }
        }
        // Index 584: 27 tries, -60 to -34, else -34.
        for (int i = -60; i < -33; i++) {
            abc[584] = (byte) i;
            if (digestChecksum(abc) == 1438895983) {
                break;
            }
        }
        // Index 585: 20 tries, -53 to -34, else -34.
        for (int i = -53; i < -33; i++) {
            abc[585] = (byte) i;
            if (digestChecksum(abc) == 382090457) {
                break;
            }
        }
        // Index 586: 2 tries, 25 and 26, else 26.
        for (int i = 25; i < 27; i++) {
            abc[586] = (byte) i;
            if (digestChecksum(abc) == -321482572) {
                break;
            }
        }
        // Index 587: 14 tries, -80 to -67, else -67.
        for (int i = -80; i < -66; i++) {
            abc[587] = (byte) i;
            if (digestChecksum(abc) == -1816016284) {
                break;
            }
        }
        // Index 588: 28 tries, -128 to -101, else -101.
        for (int i = -128; i < -100; i++) {
            abc[588] = (byte) i;
            if (digestChecksum(abc) == 1275123846) {
                break;
            }
        }
        // Index 589: 13 tries, -15 to -3, else -3.
        for (int i = -15; i < -2; i++) {
            abc[589] = (byte) i;
            if (digestChecksum(abc) == -2046657565) {
                break;
            }
        }
        // Index 590: 10 tries, 9 to 18, else 18.
        for (int i = 9; i < 19; i++) {
            abc[590] = (byte) i;
            if (digestChecksum(abc) == -173058190) {
                break;
            }
        }
        // Index 591: 16 tries, 99 to 114, else 114.
        for (int i = 99; i < 115; i++) {
            abc[591] = (byte) i;
            if (digestChecksum(abc) == -1949856105) {
                break;
            }
        }
        // Index 592: 21 tries, 22 to 42, else 42.
        for (int i = 22; i < 43; i++) {
            abc[592] = (byte) i;
            if (digestChecksum(abc) == 1173402615) {
                break;
            }
        }
        // Index 593: 11 tries, 71 to 81, else 81.
        for (int i = 71; i < 82; i++) {
            abc[593] = (byte) i;
            if (digestChecksum(abc) == -2097615308) {
                break;
            }
        }
        // Index 594: 11 tries, -96 to -86, else -86.
        for (int i = -96; i < -85; i++) {
            abc[594] = (byte) i;
            if (digestChecksum(abc) == 1295319044) {
                break;
            }
        }
        // Index 595: 10 tries, 118 to 127, else 127.
        for (int i = 118; i < 128; i++) {
            abc[595] = (byte) i;
            if (digestChecksum(abc) == -682666735) {
                break;
            }
        }
        // Index 596: 14 tries, -122 to -109, else -109.
        for (int i = -122; i < -108; i++) {
            abc[596] = (byte) i;
            if (digestChecksum(abc) == 1157229405) {
                break;
            }
        }
        // Index 597: 15 tries, 55 to 69, else 69.
        for (int i = 55; i < 70; i++) {
            abc[597] = (byte) i;
            if (digestChecksum(abc) == -1093470525) {
                break;
            }
        }
        // Index 598: 3 tries, -3 to -1, else -1.
        for (int i = -3; i < 0; i++) {
            abc[598] = (byte) i;
            if (digestChecksum(abc) == 1242473021) {
                break;
            }
        }
        // Index 599: 2 tries, -128 and -127, else -127.
        for (int i = -128; i < -126; i++) {
            abc[599] = (byte) i;
            if (digestChecksum(abc) == -185958593) {
                break;
            }
        }
        // Index 600: 12 tries, 10 to 21, else 21.
        for (int i = 10; i < 22; i++) {
            abc[600] = (byte) i;
            if (digestChecksum(abc) == -801038738) {
                break;
            }
        }
        // Index 601: 16 tries, -128 to -113, else -113.
        for (int i = -128; i < -112; i++) {
            abc[601] = (byte) i;
            if (digestChecksum(abc) == -2046775784) {
                break;
            }
        }
        // Index 602: 22 tries, -114 to -93, else -93.
        for (int i = -114; i < -92; i++) {
            abc[602] = (byte) i;
            if (digestChecksum(abc) == -338697931) {
                break;
            }
        }
        // Index 603: 14 tries, -73 to -60, else -60.
        for (int i = -73; i < -59; i++) {
            abc[603] = (byte) i;
            if (digestChecksum(abc) == 1950934456) {
                break;
            }
        }
        // Index 604: 14 tries, -2 to 11, else 11.
        for (int i = -2; i < 12; i++) {
            abc[604] = (byte) i;
            if (digestChecksum(abc) == 1950934456) {
                break;
            }
        }
        // Index 605: 7 tries, -14 to -8, else -8.
        for (int i = -14; i < -7; i++) {
            abc[605] = (byte) i;
            if (digestChecksum(abc) == 105018364) {
                break;
            }
        }
        // Index 606: 17 tries, -14 to 2, else 2.
        for (int i = -14; i < 3; i++) {
            abc[606] = (byte) i;
            if (digestChecksum(abc) == 942114454) {
                break;
            }
        }
        // Index 607: 18 tries, -111 to -94, else -94.
        for (int i = -111; i < -93; i++) {
            abc[607] = (byte) i;
            if (digestChecksum(abc) == 206577233) {
                break;
            }
        }
        // Index 608: 17 tries, -69 to -53, else -53.
        for (int i = -69; i < -52; i++) {
            abc[608] = (byte) i;
            if (digestChecksum(abc) == 230318015) {
                break;
            }
        }
        // Index 609: 15 tries, 3 to 17, else 17.
        for (int i = 3; i < 18; i++) {
            abc[609] = (byte) i;
            if (digestChecksum(abc) == 176454415) {
                break;
            }
        }
        // Index 610: 20 tries, -96 to -77, else -77.
        for (int i = -96; i < -76; i++) {
            abc[610] = (byte) i;
            if (digestChecksum(abc) == 9600701) {
                break;
            }
        }
        // Index 611: 20 tries, -119 to -100, else -100.
        for (int i = -119; i < -99; i++) {
            abc[611] = (byte) i;
            if (digestChecksum(abc) == -1190771367) {
                break;
            }
        }
        // Index 612: 22 tries, -21 to 0, else 0.
        for (int i = -21; i < 1; i++) {
            abc[612] = (byte) i;
            if (digestChecksum(abc) == 799786636) {
                break;
            }
        }
        // Index 613: 24 tries, -61 to -38, else -38.
        for (int i = -61; i < -37; i++) {
            abc[613] = (byte) i;
            if (digestChecksum(abc) == -1550458545) {
                break;
            }
        }
        // Index 614: 21 tries, 48 to 68, else 68.
        for (int i = 48; i < 69; i++) {
            abc[614] = (byte) i;
            if (digestChecksum(abc) == -1033730366) {
                break;
            }
        }
        // Index 615: 12 tries, 116 to 127, else 127.
        for (int i = 116; i < 128; i++) {
            abc[615] = (byte) i;
            if (digestChecksum(abc) == -391319779) {
                break;
            }
        }
        // Index 616: 24 tries, -18 to 5, else 5.
        for (int i = -18; i < 6; i++) {
            abc[616] = (byte) i;
            if (digestChecksum(abc) == 1935616066) {
                break;
            }
        }
        // Index 617: 27 tries, -87 to -61, else -61.
        for (int i = -87; i < -60; i++) {
            abc[617] = (byte) i;
            if (digestChecksum(abc) == 344354565) {
                break;
            }
        }
        // Index 618: 15 tries, -67 to -53, else -53.
        for (int i = -67; i < -52; i++) {
            abc[618] = (byte) i;
            if (digestChecksum(abc) == -1112666938) {
                break;
            }
        }
        // Index 619: 22 tries, -125 to -104, else -104.
        for (int i = -125; i < -103; i++) {
            abc[619] = (byte) i;
            if (digestChecksum(abc) == 1551720773) {
                break;
            }
        }
        // Index 620: 20 tries, 80 to 99, else 99.
        for (int i = 80; i < 100; i++) {
            abc[620] = (byte) i;
            if (digestChecksum(abc) == -1319270207) {
                break;
            }
        }
        // Index 621: 26 tries, 46 to 71, else 71.
        for (int i = 46; i < 72; i++) {
            abc[621] = (byte) i;
            if (digestChecksum(abc) == -1065527013) {
                break;
            }
        }
        // Index 622: 11 tries, -4 to 6, else 6.
        for (int i = -4; i < 7; i++) {
            abc[622] = (byte) i;
            if (digestChecksum(abc) == -88533088) {
                break;
            }
        }
        // Index 623: 11 tries, 94 to 104, else 104.
        for (int i = 94; i < 105; i++) {
            abc[623] = (byte) i;
            if (digestChecksum(abc) == -68357549) {
                break;
            }
        }
        // Index 624: 16 tries, -49 to -34, else -34.
        for (int i = -49; i < -33; i++) {
            abc[624] = (byte) i;
            if (digestChecksum(abc) == 437483522) {
                break;
            }
        }
        // Index 625: 24 tries, -59 to -36, else -36.
        for (int i = -59; i < -35; i++) {
            abc[625] = (byte) i;
            if (digestChecksum(abc) == -1113881473) {
                break;
            }
        }
        // Index 626: 19 tries, -107 to -89, else -89.
        for (int i = -107; i < -88; i++) {
            abc[626] = (byte) i;
            if (digestChecksum(abc) == -1854298053) {
                break;
            }
        }
        // Index 627: 22 tries, -47 to -26, else -26.
        for (int i = -47; i < -25; i++) {
            abc[627] = (byte) i;
            if (digestChecksum(abc) == 1898598002) {
                break;
            }
        }
        // Index 628: 13 tries, -110 to -98, else -98.
        for (int i = -110; i < -97; i++) {
            abc[628] = (byte) i;
            if (digestChecksum(abc) == -1062021783) {
                break;
            }
        }
        // Index 629: 22 tries, -44 to -23, else -23.
        for (int i = -44; i < -22; i++) {
            abc[629] = (byte) i;
            if (digestChecksum(abc) == 841557243) {
                break;
            }
        }
        // Index 630: 9 tries, -102 to -94, else -94.
        for (int i = -102; i < -93; i++) {
            abc[630] = (byte) i;
            if (digestChecksum(abc) == 718876382) {
                break;
            }
        }
        // Index 631: 14 tries, 110 to 123, else 123.
        for (int i = 110; i < 124; i++) {
            abc[631] = (byte) i;
            if (digestChecksum(abc) == -1512245915) {
                break;
            }
        }
        // Index 632: 12 tries, -82 to -71, else -71.
        for (int i = -82; i < -70; i++) {
            abc[632] = (byte) i;
            if (digestChecksum(abc) == -1788279626) {
                break;
            }
        }
        // Index 633: 22 tries, 47 to 68, else 68.
        for (int i = 47; i < 69; i++) {
            abc[633] = (byte) i;
            if (digestChecksum(abc) == -1260009902) {
                break;
            }
        }
        // Index 634: 12 tries, -7 to 4, else 4.
        for (int i = -7; i < 5; i++) {
            abc[634] = (byte) i;
            if (digestChecksum(abc) == -2092200632) {
                break;
            }
        }
        // Index 635: 14 tries, 78 to 91, else 91.
        for (int i = 78; i < 92; i++) {
            abc[635] = (byte) i;
            if (digestChecksum(abc) == -849842238) {
                break;
            }
        }
        // Index 636: 4 tries, -40 to -37, else -37.
        for (int i = -40; i < -36; i++) {
            abc[636] = (byte) i;
            if (digestChecksum(abc) == 815953050) {
                break;
            }
        }
        // Index 637: 11 tries, -127 to -117, else -117.
        for (int i = -127; i < -116; i++) {
            abc[637] = (byte) i;
            if (digestChecksum(abc) == -2699931) {
                break;
            }
        }
        // Index 638: 19 tries, 11 to 29, else 29.
        for (int i = 11; i < 30; i++) {
            abc[638] = (byte) i;
            if (digestChecksum(abc) == -1853865799) {
                break;
            }
        }
        // Index 639: 7 tries, 5 to 11, else 11.
        for (int i = 5; i < 12; i++) {
            abc[639] = (byte) i;
            if (digestChecksum(abc) == -1774110220) {
                break;
            }
        }
        // Index 640: 23 tries, -34 to -12, else -12.
        for (int i = -34; i < -11; i++) {
            abc[640] = (byte) i;
            if (digestChecksum(abc) == -610531043) {
                break;
            }
        }
        // Index 641: 3 tries, -62 to -60, else -60.
        for (int i = -62; i < -59; i++) {
            abc[641] = (byte) i;
            if (digestChecksum(abc) == -1959043448) {
                break;
            }
        }
        // Index 642: 5 tries, 62 to 66, else 66.
        for (int i = 62; i < 67; i++) {
            abc[642] = (byte) i;
            if (digestChecksum(abc) == 809422181) {
                break;
            }
        }
        // Index 643: 18 tries, 61 to 78, else 78.
        for (int i = 61; i < 79; i++) {
            abc[643] = (byte) i;
            if (digestChecksum(abc) == -1556310530) {
                break;
            }
        }
        // Index 644: 21 tries, -128 to -108, else -108.
        for (int i = -128; i < -107; i++) {
            abc[644] = (byte) i;
            if (digestChecksum(abc) == 632828704) {
                break;
            }
        }
        // Index 645: 5 tries, -12 to -8, else -8.
        for (int i = -12; i < -7; i++) {
            abc[645] = (byte) i;
            if (digestChecksum(abc) == -891554320) {
                break;
            }
        }
        // Index 646: 13 tries, -7 to 5, else 5.
        for (int i = -7; i < 6; i++) {
            abc[646] = (byte) i;
            if (digestChecksum(abc) == -1622308491) {
                break;
            }
        }
        // Index 647: 5 tries, 68 to 72, else 72.
        for (int i = 68; i < 73; i++) {
            abc[647] = (byte) i;
            if (digestChecksum(abc) == 525724158) {
                break;
            }
        }
        // Index 648: 18 tries, 19 to 36, else 36.
        for (int i = 19; i < 37; i++) {
            abc[648] = (byte) i;
            if (digestChecksum(abc) == 1933701213) {
                break;
            }
        }
        // Index 649: 15 tries, -86 to -72, else -72.
        for (int i = -86; i < -71; i++) {
            abc[649] = (byte) i;
            if (digestChecksum(abc) == -230671156) {
                break;
            }
        }
        // Index 650: 9 tries, 95 to 103, else 103.
        for (int i = 95; i < 104; i++) {
            abc[650] = (byte) i;
            if (digestChecksum(abc) == 1044563599) {
                break;
            }
        }
        // Index 651: 23 tries, 47 to 69, else 69.
        for (int i = 47; i < 70; i++) {
            abc[651] = (byte) i;
            if (digestChecksum(abc) == -1036669343) {
                break;
            }
        }
        // Index 652: 14 tries, 31 to 44, else 44.
        for (int i = 31; i < 45; i++) {
            abc[652] = (byte) i;
            if (digestChecksum(abc) == -395819262) {
                break;
            }
        }
        // Index 653: 8 tries, -110 to -103, else -103.
        for (int i = -110; i < -102; i++) {
            abc[653] = (byte) i;
            if (digestChecksum(abc) == 1646971839) {
                break;
            }
        }
        // Index 654: 18 tries, -23 to -6, else -6.
        for (int i = -23; i < -5; i++) {
            abc[654] = (byte) i;
            if (digestChecksum(abc) == -1990432512) {
                break;
            }
        }
        // Index 655: 12 tries, -74 to -63, else -63.
        for (int i = -74; i < -62; i++) {
            abc[655] = (byte) i;
            if (digestChecksum(abc) == 105442400) {
                break;
            }
        }
        // Index 656: 20 tries, -128 to -109, else -109.
        for (int i = -128; i < -108; i++) {
            abc[656] = (byte) i;
            if (digestChecksum(abc) == -2011067916) {
                break;
            }
        }
        // Index 657: 7 tries, 101 to 107, else 107.
        for (int i = 101; i < 108; i++) {
            abc[657] = (byte) i;
            if (digestChecksum(abc) == 341726048) {
                break;
            }
        }
        // Index 658: 7 tries, 24 to 30, else 30.
        for (int i = 24; i < 31; i++) {
            abc[658] = (byte) i;
            if (digestChecksum(abc) == 930196814) {
                break;
            }
        }
        // Index 659: 7 tries, -55 to -49, else -49.
        for (int i = -55; i < -48; i++) {
            abc[659] = (byte) i;
            if (digestChecksum(abc) == 1590992024) {
                break;
            }
        }
        // Index 660: 17 tries, -128 to -112, else -112.
        for (int i = -128; i < -111; i++) {
            abc[660] = (byte) i;
            if (digestChecksum(abc) == 274854013) {
                break;
            }
        }
        // Index 661: 27 tries, 50 to 76, else 76.
        for (int i = 50; i < 77; i++) {
            abc[661] = (byte) i;
            if (digestChecksum(abc) == -1444516583) {
                break;
            }
        }
        // Index 662: 12 tries, -11 to 0, else 0.
        for (int i = -11; i < 1; i++) {
            abc[662] = (byte) i;
            if (digestChecksum(abc) == -1519883425) {
                break;
            }
        }
        // Index 663: 31 tries, -59 to -29, else -29.
        for (int i = -59; i < -28; i++) {
            abc[663] = (byte) i;
            if (digestChecksum(abc) == -28060935) {
                break;
            }
        }
        // Index 664: 16 tries, -48 to -33, else -33.
        for (int i = -48; i < -32; i++) {
            abc[664] = (byte) i;
            if (digestChecksum(abc) == -1605143055) {
                break;
            }
        }
        // Index 665: 25 tries, 87 to 111, else 111.
        for (int i = 87; i < 112; i++) {
            abc[665] = (byte) i;
            if (digestChecksum(abc) == 403367499) {
                break;
            }
        }
        // Index 666: 14 tries, -28 to -15, else -15.
        for (int i = -28; i < -14; i++) {
            abc[666] = (byte) i;
            if (digestChecksum(abc) == 1853560196) {
                break;
            }
        }
        // Index 667: 27 tries, 88 to 114, else 114.
        for (int i = 88; i < 115; i++) {
            abc[667] = (byte) i;
            if (digestChecksum(abc) == 79336954) {
                break;
            }
        }
        // Index 668: 21 tries, -45 to -25, else -25.
        for (int i = -45; i < -24; i++) {
            abc[668] = (byte) i;
            if (digestChecksum(abc) == -1092823504) {
                break;
            }
        }
        // Index 669: 6 tries, 120 to 125, else 125.
        for (int i = 120; i < 126; i++) {
            abc[669] = (byte) i;
            if (digestChecksum(abc) == -1268804758) {
                break;
            }
        }
        // Index 670: 10 tries, 43 to 52, else 52.
        for (int i = 43; i < 53; i++) {
            abc[670] = (byte) i;
            if (digestChecksum(abc) == 1742544619) {
                break;
            }
        }
        // Index 671: 15 tries, -64 to -50, else -50.
        for (int i = -64; i < -49; i++) {
            abc[671] = (byte) i;
            if (digestChecksum(abc) == 2000096933) {
                break;
            }
        }
        // Index 672: 14 tries, 56 to 69, else 69.
        for (int i = 56; i < 70; i++) {
            abc[672] = (byte) i;
            if (digestChecksum(abc) == -1525626302) {
                break;
            }
        }
        // Index 673: 5 tries, -50 to -46, else -46.
        for (int i = -50; i < -45; i++) {
            abc[673] = (byte) i;
            if (digestChecksum(abc) == -341734109) {
                break;
            }
        }
        // Index 674: 27 tries, 7 to 33, else 33.
        for (int i = 7; i < 34; i++) {
            abc[674] = (byte) i;
            if (digestChecksum(abc) == 484932268) {
                break;
            }
        }
        // Index 675: 21 tries, 102 to 122, else 122.
        for (int i = 102; i < 123; i++) {
            abc[675] = (byte) i;
            if (digestChecksum(abc) == -628678164) {
                break;
            }
        }
        // Index 676: 18 tries, 21 to 38, else 38.
        for (int i = 21; i < 39; i++) {
            abc[676] = (byte) i;
            if (digestChecksum(abc) == -716209186) {
                break;
            }
        }
        // Index 677: 10 tries, -117 to -108, else -108.
        for (int i = -117; i < -107; i++) {
            abc[677] = (byte) i;
            if (digestChecksum(abc) == 175167394) {
                break;
            }
        }
        // Index 678: 16 tries, 93 to 108, else 108.
        for (int i = 93; i < 109; i++) {
            abc[678] = (byte) i;
            if (digestChecksum(abc) == 1661413213) {
                break;
            }
        }
        // Index 679: 3 tries, 105 to 107, else 107.
        for (int i = 105; i < 108; i++) {
            abc[679] = (byte) i;
            if (digestChecksum(abc) == 1348179217) {
                break;
            }
        }
        // Index 680: 16 tries, 12 to 27, else 27.
        for (int i = 12; i < 28; i++) {
            abc[680] = (byte) i;
            if (digestChecksum(abc) == 192784889) {
                break;
            }
        }
        // Index 681: 5 tries, -114 to -110, else -110.
        for (int i = -114; i < -109; i++) {
            abc[681] = (byte) i;
            if (digestChecksum(abc) == 1350620657) {
                break;
            }
        }
        // Index 682: 24 tries, 61 to 84, else 84.
        for (int i = 61; i < 85; i++) {
            abc[682] = (byte) i;
            if (digestChecksum(abc) == 1543913426) {
                break;
            }
        }
        // Index 683: 16 tries, -128 to -113, else -113.
        for (int i = -128; i < -112; i++) {
            abc[683] = (byte) i;
            if (digestChecksum(abc) == 1035533543) {
                break;
            }
        }
        // Index 684: 8 tries, -22 to -15, else -15.
        for (int i = -22; i < -14; i++) {
            abc[684] = (byte) i;
            if (digestChecksum(abc) == 843160627) {
                break;
            }
        }
        // Index 685: 20 tries, -110 to -91, else -91.
        for (int i = -110; i < -90; i++) {
            abc[685] = (byte) i;
            if (digestChecksum(abc) == -1531116416) {
                break;
            }
        }
        // Index 686: one iteration, so the byte becomes -2 unconditionally.
        for (int i = -2; i < -1; i++) {
            abc[686] = (byte) i;
            if (digestChecksum(abc) == 1881207773) {
                break;
            }
        }
        // Index 687: 12 tries, 23 to 34, else 34.
        for (int i = 23; i < 35; i++) {
            abc[687] = (byte) i;
            if (digestChecksum(abc) == -1329645033) {
                break;
            }
        }
        // Index 688: 12 tries, 76 to 87, else 87.
        for (int i = 76; i < 88; i++) {
            abc[688] = (byte) i;
            if (digestChecksum(abc) == -593200910) {
                break;
            }
        }
        // Index 689: 17 tries, 60 to 76, else 76.
        for (int i = 60; i < 77; i++) {
            abc[689] = (byte) i;
            if (digestChecksum(abc) == 1146885913) {
                break;
            }
        }
        // Index 690: 16 tries, -88 to -73, else -73.
        for (int i = -88; i < -72; i++) {
            abc[690] = (byte) i;
            if (digestChecksum(abc) == -1473550893) {
                break;
            }
        }
        // Index 691: 26 tries, -71 to -46, else -46.
        for (int i = -71; i < -45; i++) {
            abc[691] = (byte) i;
            if (digestChecksum(abc) == -1397454250) {
                break;
            }
        }
        // Index 692: 4 tries, -40 to -37, else -37.
        for (int i = -40; i < -36; i++) {
            abc[692] = (byte) i;
            if (digestChecksum(abc) == -1600514474) {
                break;
            }
        }
        // Index 693: 18 tries, -26 to -9, else -9.
        for (int i = -26; i < -8; i++) {
            abc[693] = (byte) i;
            if (digestChecksum(abc) == -779360175) {
                break;
            }
        }
        // Index 694: 17 tries, -38 to -22, else -22.
        for (int i = -38; i < -21; i++) {
            abc[694] = (byte) i;
            if (digestChecksum(abc) == 1266482173) {
                break;
            }
        }
        // Index 695: one iteration, so the byte becomes -113 unconditionally.
        for (int i = -113; i < -112; i++) {
            abc[695] = (byte) i;
            if (digestChecksum(abc) == -2078055321) {
                break;
            }
        }
        // Index 696: 20 tries, 2 to 21, else 21.
        for (int i = 2; i < 22; i++) {
            abc[696] = (byte) i;
            if (digestChecksum(abc) == -500588336) {
                break;
            }
        }
        // Index 697: 12 tries, 3 to 14, else 14.
        for (int i = 3; i < 15; i++) {
            abc[697] = (byte) i;
            if (digestChecksum(abc) == -2074997807) {
                break;
            }
        }
        // Index 698: 19 tries, 73 to 91, else 91.
        for (int i = 73; i < 92; i++) {
            abc[698] = (byte) i;
            if (digestChecksum(abc) == 1801130628) {
                break;
            }
        }
        // Index 699: 18 tries, -108 to -91, else -91.
        for (int i = -108; i < -90; i++) {
            abc[699] = (byte) i;
            if (digestChecksum(abc) == -1206982577) {
                break;
            }
        }
        // Index 700: 2 tries, -128 and -127, else -127.
        for (int i = -128; i < -126; i++) {
            abc[700] = (byte) i;
            if (digestChecksum(abc) == 1564945625) {
                break;
            }
        }
        // Index 701: 18 tries, -83 to -66, else -66.
        for (int i = -83; i < -65; i++) {
            abc[701] = (byte) i;
            if (digestChecksum(abc) == 948215964) {
                break;
            }
        }
        // Index 702: 16 tries, 12 to 27, else 27.
        for (int i = 12; i < 28; i++) {
            abc[702] = (byte) i;
            if (digestChecksum(abc) == 1399290942) {
                break;
            }
        }
        // Index 703: 12 tries, 74 to 85, else 85.
        for (int i = 74; i < 86; i++) {
            abc[703] = (byte) i;
            if (digestChecksum(abc) == -1658717415) {
                break;
            }
        }
        // Index 704: 16 tries, -58 to -43, else -43.
        for (int i = -58; i < -42; i++) {
            abc[704] = (byte) i;
            if (digestChecksum(abc) == 1803209341) {
                break;
            }
        }
        // Index 705: 25 tries, -35 to -11, else -11.
        for (int i = -35; i < -10; i++) {
            abc[705] = (byte) i;
            if (digestChecksum(abc) == -1341746564) {
                break;
            }
        }
        // Index 706: 24 tries, -86 to -63, else -63.
        for (int i = -86; i < -62; i++) {
            abc[706] = (byte) i;
            if (digestChecksum(abc) == 1610219059) {
                break;
            }
        }
        // Index 707: 20 tries, -24 to -5, else -5.
        for (int i = -24; i < -4; i++) {
            abc[707] = (byte) i;
            if (digestChecksum(abc) == 241151576) {
                break;
            }
        }
        // Index 708: 8 tries, 75 to 82, else 82.
        for (int i = 75; i < 83; i++) {
            abc[708] = (byte) i;
            if (digestChecksum(abc) == 160889155) {
                break;
            }
        }
        // Index 709: 5 tries, 51 to 55, else 55.
        for (int i = 51; i < 56; i++) {
            abc[709] = (byte) i;
            if (digestChecksum(abc) == -1902890810) {
                break;
            }
        }
        // Index 710: 7 tries, -103 to -97, else -97.
        for (int i = -103; i < -96; i++) {
            abc[710] = (byte) i;
            if (digestChecksum(abc) == 1596088131) {
                break;
            }
        }
        // Index 711: 14 tries, 95 to 108, else 108.
        for (int i = 95; i < 109; i++) {
            abc[711] = (byte) i;
            if (digestChecksum(abc) == 1994626399) {
                break;
            }
        }
        // Index 712: 21 tries, -91 to -71, else -71.
        for (int i = -91; i < -70; i++) {
            abc[712] = (byte) i;
            if (digestChecksum(abc) == -782084491) {
                break;
            }
        }
        // Index 713: 13 tries, 101 to 113, else 113.
        for (int i = 101; i < 114; i++) {
            abc[713] = (byte) i;
            if (digestChecksum(abc) == -1506473536) {
                break;
            }
        }
        // Index 714: 2 tries, 126 and 127, else 127.
        for (int i = 126; i < 128; i++) {
            abc[714] = (byte) i;
            if (digestChecksum(abc) == 27192058) {
                break;
            }
        }
        // Index 715: 17 tries, -116 to -100, else -100.
        for (int i = -116; i < -99; i++) {
            abc[715] = (byte) i;
            if (digestChecksum(abc) == 517481984) {
                break;
            }
        }
        // Index 716: 24 tries, -18 to 5, else 5.
        for (int i = -18; i < 6; i++) {
            abc[716] = (byte) i;
            if (digestChecksum(abc) == 125611639) {
                break;
            }
        }
        // Index 717: 9 tries, 56 to 64, else 64.
        for (int i = 56; i < 65; i++) {
            abc[717] = (byte) i;
            if (digestChecksum(abc) == -252324221) {
                break;
            }
        }
        // Index 718: 18 tries, 30 to 47, else 47.
        for (int i = 30; i < 48; i++) {
            abc[718] = (byte) i;
            if (digestChecksum(abc) == 1694186479) {
                break;
            }
        }
        // Index 719: 11 tries, 89 to 99, else 99.
        for (int i = 89; i < 100; i++) {
            abc[719] = (byte) i;
            if (digestChecksum(abc) == -858502448) {
                break;
            }
        }
        // Index 720: 5 tries, 123 to 127, else 127.
        for (int i = 123; i < 128; i++) {
            abc[720] = (byte) i;
            if (digestChecksum(abc) == 1961739062) {
                break;
            }
        }
        // Index 721: 14 tries, -57 to -44, else -44.
        for (int i = -57; i < -43; i++) {
            abc[721] = (byte) i;
            if (digestChecksum(abc) == 1318392310) {
                break;
            }
        }
        // Index 722: 19 tries, -128 to -110, else -110.
        for (int i = -128; i < -109; i++) {
            abc[722] = (byte) i;
            if (digestChecksum(abc) == 1509437822) {
                break;
            }
        }
        // Index 723: 12 tries, 40 to 51, else 51.
        for (int i = 40; i < 52; i++) {
            abc[723] = (byte) i;
            if (digestChecksum(abc) == -474161915) {
                break;
            }
        }
        // Index 724: 7 tries, -118 to -112, else -112.
        for (int i = -118; i < -111; i++) {
            abc[724] = (byte) i;
            if (digestChecksum(abc) == 1679411422) {
                break;
            }
        }
        // Index 725: 26 tries, -123 to -98, else -98.
        for (int i = -123; i < -97; i++) {
            abc[725] = (byte) i;
            if (digestChecksum(abc) == -1707538307) {
                break;
            }
        }
        // Index 726: 25 tries, -12 to 12, else 12.
        for (int i = -12; i < 13; i++) {
            abc[726] = (byte) i;
            if (digestChecksum(abc) == -1707538307) {
                break;
            }
        }
        // Index 727: 5 tries, 11 to 15, else 15.
        for (int i = 11; i < 16; i++) {
            abc[727] = (byte) i;
            if (digestChecksum(abc) == 232358478) {
                break;
            }
        }
        // Index 728: 14 tries, -13 to 0, else 0.
        for (int i = -13; i < 1; i++) {
            abc[728] = (byte) i;
            if (digestChecksum(abc) == -763554491) {
                break;
            }
        }
        // Index 729: 18 tries, -59 to -42, else -42.
        for (int i = -59; i < -41; i++) {
            abc[729] = (byte) i;
            if (digestChecksum(abc) == 1777154814) {
                break;
            }
        }
        // Index 730: 19 tries, 89 to 107, else 107.
        for (int i = 89; i < 108; i++) {
            abc[730] = (byte) i;
            if (digestChecksum(abc) == 530817706) {
                break;
            }
        }
        // Index 731: 14 tries, 5 to 18, else 18.
        for (int i = 5; i < 19; i++) {
            abc[731] = (byte) i;
            if (digestChecksum(abc) == -1430366485) {
                break;
            }
        }
        // Index 732: 16 tries, -67 to -52, else -52.
        for (int i = -67; i < -51; i++) {
            abc[732] = (byte) i;
            if (digestChecksum(abc) == -697151704) {
                break;
            }
        }
        // Index 733: 24 tries, -12 to 11, else 11.
        for (int i = -12; i < 12; i++) {
            abc[733] = (byte) i;
            if (digestChecksum(abc) == 315844798) {
                break;
            }
        }
        // Index 734: 20 tries, 83 to 102, else 102.
        for (int i = 83; i < 103; i++) {
            abc[734] = (byte) i;
            if (digestChecksum(abc) == -841894107) {
                break;
            }
        }
        // Index 735: 18 tries, -9 to 8, else 8.
        for (int i = -9; i < 9; i++) {
            abc[735] = (byte) i;
            if (digestChecksum(abc) == -831647007) {
                break;
            }
        }
        // Index 736: 19 tries, -127 to -109, else -109.
        for (int i = -127; i < -108; i++) {
            abc[736] = (byte) i;
            if (digestChecksum(abc) == 300477601) {
                break;
            }
        }
        // Index 737: 13 tries, 17 to 29, else 29.
        for (int i = 17; i < 30; i++) {
            abc[737] = (byte) i;
            if (digestChecksum(abc) == 1153342328) {
                break;
            }
        }
        // Index 738: 7 tries, 96 to 102, else 102.
        for (int i = 96; i < 103; i++) {
            abc[738] = (byte) i;
            if (digestChecksum(abc) == -1627511713) {
                break;
            }
        }
        // Index 739: 6 tries, -127 to -122, else -122.
        for (int i = -127; i < -121; i++) {
            abc[739] = (byte) i;
            if (digestChecksum(abc) == 2022745887) {
                break;
            }
        }
        // Index 740: 28 tries, 8 to 35, else 35.
        for (int i = 8; i < 36; i++) {
            abc[740] = (byte) i;
            if (digestChecksum(abc) == 1666491686) {
                break;
            }
        }
        // Index 741: 12 tries, -84 to -73, else -73.
        for (int i = -84; i < -72; i++) {
            abc[741] = (byte) i;
            if (digestChecksum(abc) == 144722437) {
                break;
            }
        }
        // Index 742: 25 tries, -11 to 13, else 13.
        for (int i = -11; i < 14; i++) {
            abc[742] = (byte) i;
            if (digestChecksum(abc) == 144722437) {
                break;
            }
        }
        // Index 743: 9 tries, 99 to 107, else 107.
        for (int i = 99; i < 108; i++) {
            abc[743] = (byte) i;
            if (digestChecksum(abc) == 22029656) {
                break;
            }
        }
        // Index 744: 20 tries, -38 to -19, else -19.
        for (int i = -38; i < -18; i++) {
            abc[744] = (byte) i;
            if (digestChecksum(abc) == -1794794168) {
                break;
            }
        }
        // Index 745: 24 tries, 39 to 62, else 62.
        for (int i = 39; i < 63; i++) {
            abc[745] = (byte) i;
            if (digestChecksum(abc) == -1073958219) {
                break;
            }
        }
        // Index 746: 17 tries, -26 to -10, else -10.
        for (int i = -26; i < -9; i++) {
            abc[746] = (byte) i;
            if (digestChecksum(abc) == -324973270) {
                break;
            }
        }
        // Index 747: 11 tries, 80 to 90, else 90.
        for (int i = 80; i < 91; i++) {
            abc[747] = (byte) i;
            if (digestChecksum(abc) == -1711970191) {
                break;
            }
        }
        // Index 748: 12 tries, -103 to -92, else -92.
        for (int i = -103; i < -91; i++) {
            abc[748] = (byte) i;
            if (digestChecksum(abc) == 928327807) {
                break;
            }
        }
        // Index 749: 6 tries, -66 to -61, else -61.
        for (int i = -66; i < -60; i++) {
            abc[749] = (byte) i;
            if (digestChecksum(abc) == -1739007817) {
                break;
            }
        }
        // Index 750: 3 tries, -50 to -48, else -48.
        for (int i = -50; i < -47; i++) {
            abc[750] = (byte) i;
            if (digestChecksum(abc) == -1951231110) {
                break;
            }
        }
        // Index 751: 15 tries, 113 to 127, else 127.
        for (int i = 113; i < 128; i++) {
            abc[751] = (byte) i;
            if (digestChecksum(abc) == -177945693) {
                break;
            }
        }
        // Index 752: 17 tries, 18 to 34, else 34.
        for (int i = 18; i < 35; i++) {
            abc[752] = (byte) i;
            if (digestChecksum(abc) == -184930072) {
                break;
            }
        }
        // Index 753: 9 tries, 37 to 45, else 45.
        for (int i = 37; i < 46; i++) {
            abc[753] = (byte) i;
            if (digestChecksum(abc) == -1399445830) {
                break;
            }
        }
        // Index 754: 21 tries, -88 to -68, else -68.
        for (int i = -88; i < -67; i++) {
            abc[754] = (byte) i;
            if (digestChecksum(abc) == -627526462) {
                break;
            }
        }
        // Index 755: 11 tries, -76 to -66, else -66.
        for (int i = -76; i < -65; i++) {
            abc[755] = (byte) i;
            if (digestChecksum(abc) == 1912302108) {
                break;
            }
        }
        // Index 756: 29 tries, -86 to -58, else -58.
        for (int i = -86; i < -57; i++) {
            abc[756] = (byte) i;
            if (digestChecksum(abc) == -443460766) {
                break;
            }
        }
        // Index 757: 19 tries, -34 to -16, else -16.
        for (int i = -34; i < -15; i++) {
            abc[757] = (byte) i;
            if (digestChecksum(abc) == 942126030) {
                break;
            }
        }
        // Index 758: 23 tries, -17 to 5, else 5.
        for (int i = -17; i < 6; i++) {
            abc[758] = (byte) i;
            if (digestChecksum(abc) == -2041185669) {
                break;
            }
        }
        // Index 759: 6 tries, 43 to 48, else 48.
        for (int i = 43; i < 49; i++) {
            abc[759] = (byte) i;
            if (digestChecksum(abc) == 996687370) {
                break;
            }
        }
        // Index 760: 16 tries, 88 to 103, else 103.
        for (int i = 88; i < 104; i++) {
            abc[760] = (byte) i;
            if (digestChecksum(abc) == 75224565) {
                break;
            }
        }
        // Index 761: 23 tries, 18 to 40, else 40.
        for (int i = 18; i < 41; i++) {
            abc[761] = (byte) i;
            if (digestChecksum(abc) == 1369078260) {
                break;
            }
        }
        // Index 762: 18 tries, 63 to 80, else 80.
        for (int i = 63; i < 81; i++) {
            abc[762] = (byte) i;
            if (digestChecksum(abc) == -561864077) {
                break;
            }
        }
        // Index 763: 26 tries, 65 to 90, else 90.
        for (int i = 65; i < 91; i++) {
            abc[763] = (byte) i;
            if (digestChecksum(abc) == 1713274645) {
                break;
            }
        }
        // Index 764: 23 tries, -75 to -53, else -53.
        for (int i = -75; i < -52; i++) {
            abc[764] = (byte) i;
            if (digestChecksum(abc) == -1265397308) {
                break;
            }
        }
        // Index 765: 20 tries, 98 to 117, else 117.
        for (int i = 98; i < 118; i++) {
            abc[765] = (byte) i;
            if (digestChecksum(abc) == -578176786) {
                break;
            }
        }
        // Index 766: 26 tries, -59 to -34, else -34.
        for (int i = -59; i < -33; i++) {
            abc[766] = (byte) i;
            if (digestChecksum(abc) == 1706195135) {
                break;
            }
        }
        // Index 767: 26 tries, 49 to 74, else 74.
        for (int i = 49; i < 75; i++) {
            abc[767] = (byte) i;
            if (digestChecksum(abc) == -1292001905) {
                break;
            }
        }
        // Index 768: 11 tries, -67 to -57, else -57.
        for (int i = -67; i < -56; i++) {
            abc[768] = (byte) i;
            if (digestChecksum(abc) == 1913931647) {
                break;
            }
        }
        // Index 769: 13 tries, 109 to 121, else 121.
        for (int i = 109; i < 122; i++) {
            abc[769] = (byte) i;
            if (digestChecksum(abc) == -1934216067) {
                break;
            }
        }
        // Index 770: 9 tries, -76 to -68, else -68.
        for (int i = -76; i < -67; i++) {
            abc[770] = (byte) i;
            if (digestChecksum(abc) == -1014564216) {
                break;
            }
        }
        // Index 771: 20 tries, -110 to -91, else -91.
        for (int i = -110; i < -90; i++) {
            abc[771] = (byte) i;
            if (digestChecksum(abc) == 146264351) {
                break;
            }
        }
        // Index 772: 24 tries, 41 to 64, else 64.
        for (int i = 41; i < 65; i++) {
            abc[772] = (byte) i;
            if (digestChecksum(abc) == -301915654) {
                break;
            }
        }
        // Index 773: 6 tries, -66 to -61, else -61.
        for (int i = -66; i < -60; i++) {
            abc[773] = (byte) i;
            if (digestChecksum(abc) == 119521168) {
                break;
            }
        }
        // Index 774: 5 tries, -37 to -33, else -33.
        for (int i = -37; i < -32; i++) {
            abc[774] = (byte) i;
            if (digestChecksum(abc) == 1598754070) {
                break;
            }
        }
        // Index 775: 13 tries, -40 to -28, else -28.
        for (int i = -40; i < -27; i++) {
            abc[775] = (byte) i;
            if (digestChecksum(abc) == -493909554) {
                break;
            }
        }
        // Index 776: 23 tries, -100 to -78, else -78.
        for (int i = -100; i < -77; i++) {
            abc[776] = (byte) i;
            if (digestChecksum(abc) == 1110205876) {
                break;
            }
        }
        // Index 777: 17 tries, -86 to -70, else -70.
        for (int i = -86; i < -69; i++) {
            abc[777] = (byte) i;
            if (digestChecksum(abc) == 626858611) {
                break;
            }
        }
        // Index 778: 5 tries, -4 to 0, else 0.
        for (int i = -4; i < 1; i++) {
            abc[778] = (byte) i;
            if (digestChecksum(abc) == 782199266) {
                break;
            }
        }
        // Index 779: 28 tries, 78 to 105, else 105.
        for (int i = 78; i < 106; i++) {
            abc[779] = (byte) i;
            if (digestChecksum(abc) == 1030282817) {
                break;
            }
        }
        // Index 780: 8 tries, -68 to -61, else -61.
        for (int i = -68; i < -60; i++) {
            abc[780] = (byte) i;
            if (digestChecksum(abc) == -854119097) {
                break;
            }
        }
        // Index 781: 21 tries, -47 to -27, else -27.
        for (int i = -47; i < -26; i++) {
            abc[781] = (byte) i;
            if (digestChecksum(abc) == -800347227) {
                break;
            }
        }
        // Index 782: 24 tries, 81 to 104, else 104.
        for (int i = 81; i < 105; i++) {
            abc[782] = (byte) i;
            if (digestChecksum(abc) == 677667867) {
                break;
            }
        }
        // Index 783: 13 tries, -22 to -10, else -10.
        for (int i = -22; i < -9; i++) {
            abc[783] = (byte) i;
            if (digestChecksum(abc) == 1097326223) {
                break;
            }
        }
        // Index 784: 18 tries, -67 to -50, else -50.
        for (int i = -67; i < -49; i++) {
            abc[784] = (byte) i;
            if (digestChecksum(abc) == -2017707293) {
                break;
            }
        }
        // Index 785: 14 tries, -71 to -58, else -58.
        for (int i = -71; i < -57; i++) {
            abc[785] = (byte) i;
            if (digestChecksum(abc) == 1188223525) {
                break;
            }
        }
        // Index 786: 3 tries, -74 to -72, else -72.
        for (int i = -74; i < -71; i++) {
            abc[786] = (byte) i;
            if (digestChecksum(abc) == -661950403) {
                break;
            }
        }
        // Index 787: 29 tries, 76 to 104, else 104.
        for (int i = 76; i < 105; i++) {
            abc[787] = (byte) i;
            if (digestChecksum(abc) == 2012649701) {
                break;
            }
        }
        // Index 788: 20 tries, 94 to 113, else 113.
        for (int i = 94; i < 114; i++) {
            abc[788] = (byte) i;
            if (digestChecksum(abc) == 2032834072) {
                break;
            }
        }
        // Index 789: 12 tries, -126 to -115, else -115.
        for (int i = -126; i < -114; i++) {
            abc[789] = (byte) i;
            if (digestChecksum(abc) == 1321919804) {
                break;
            }
        }
        // Index 790: 9 tries, 43 to 51, else 51.
        for (int i = 43; i < 52; i++) {
            abc[790] = (byte) i;
            if (digestChecksum(abc) == -1018876833) {
                break;
            }
        }
        // Index 791: 4 tries, -128 to -125, else -125.
        for (int i = -128; i < -124; i++) {
            abc[791] = (byte) i;
            if (digestChecksum(abc) == 1692626252) {
                break;
            }
        }
        // Index 792: 17 tries, 36 to 52, else 52.
        for (int i = 36; i < 53; i++) {
            abc[792] = (byte) i;
            if (digestChecksum(abc) == -1351321656) {
                break;
            }
        }
        // Index 793: 23 tries, -61 to -39, else -39.
        for (int i = -61; i < -38; i++) {
            abc[793] = (byte) i;
            if (digestChecksum(abc) == 1038191473) {
                break;
            }
        }
        // Index 794: 17 tries, 107 to 123, else 123.
        for (int i = 107; i < 124; i++) {
            abc[794] = (byte) i;
            if (digestChecksum(abc) == 58002173) {
                break;
            }
        }
        // Index 795: 8 tries, -76 to -69, else -69.
        for (int i = -76; i < -68; i++) {
            abc[795] = (byte) i;
            if (digestChecksum(abc) == -744486313) {
                break;
            }
        }
        // Index 796: 20 tries, -95 to -76, else -76.
        for (int i = -95; i < -75; i++) {
            abc[796] = (byte) i;
            if (digestChecksum(abc) == 1823394103) {
                break;
            }
        }
        // Index 797: 20 tries, 33 to 52, else 52.
        for (int i = 33; i < 53; i++) {
            abc[797] = (byte) i;
            if (digestChecksum(abc) == 1700581336) {
                break;
            }
        }
        // Index 798: 13 tries, 31 to 43, else 43.
        for (int i = 31; i < 44; i++) {
            abc[798] = (byte) i;
            if (digestChecksum(abc) == 1878993235) {
                break;
            }
        }
        // Index 799: 6 tries, 109 to 114, else 114.
        for (int i = 109; i < 115; i++) {
            abc[799] = (byte) i;
            if (digestChecksum(abc) == -762867736) {
                break;
            }
        }
        // Index 800: 14 tries, -9 to 4, else 4.
        for (int i = -9; i < 5; i++) {
            abc[800] = (byte) i;
            if (digestChecksum(abc) == -369249618) {
                break;
            }
        }
        // Index 801: 17 tries, 12 to 28, else 28.
        for (int i = 12; i < 29; i++) {
            abc[801] = (byte) i;
            if (digestChecksum(abc) == -2037929145) {
                break;
            }
        }
        // Index 802: 17 tries, -46 to -30, else -30.
        for (int i = -46; i < -29; i++) {
            abc[802] = (byte) i;
            if (digestChecksum(abc) == -1422147473) {
                break;
            }
        }
        // Index 803: 22 tries, -14 to 7, else 7.
        for (int i = -14; i < 8; i++) {
            abc[803] = (byte) i;
            if (digestChecksum(abc) == -592217012) {
                break;
            }
        }
        // Index 804: 19 tries, -126 to -108, else -108.
        for (int i = -126; i < -107; i++) {
            abc[804] = (byte) i;
            if (digestChecksum(abc) == -252645150) {
                break;
            }
        }
        // Index 805: 5 tries, -2 to 2, else 2.
        for (int i = -2; i < 3; i++) {
            abc[805] = (byte) i;
            if (digestChecksum(abc) == -1112411418) {
                break;
            }
        }
        // Index 806: 28 tries, -42 to -15, else -15.
        for (int i = -42; i < -14; i++) {
            abc[806] = (byte) i;
            if (digestChecksum(abc) == 920215434) {
                break;
            }
        }
        // Index 807: 18 tries, -81 to -64, else -64.
        for (int i = -81; i < -63; i++) {
            abc[807] = (byte) i;
            if (digestChecksum(abc) == 1013345515) {
                break;
            }
        }
        // Index 808: 4 tries, 124 to 127, else 127.
        for (int i = 124; i < 128; i++) {
            abc[808] = (byte) i;
            if (digestChecksum(abc) == 1885734316) {
                break;
            }
        }
        // Index 809: 15 tries, -77 to -63, else -63.
        for (int i = -77; i < -62; i++) {
            abc[809] = (byte) i;
            if (digestChecksum(abc) == 2074495129) {
                break;
            }
        }
        // Index 810: 17 tries, 58 to 74, else 74.
        for (int i = 58; i < 75; i++) {
            abc[810] = (byte) i;
            if (digestChecksum(abc) == 1013277985) {
                break;
            }
        }
        // Index 811: 20 tries, 18 to 37, else 37.
        for (int i = 18; i < 38; i++) {
            abc[811] = (byte) i;
            if (digestChecksum(abc) == -1078648665) {
                break;
            }
        }
        // Index 812: 20 tries, -84 to -65, else -65.
        for (int i = -84; i < -64; i++) {
            abc[812] = (byte) i;
            if (digestChecksum(abc) == -1925413315) {
                break;
            }
        }
        // Index 813: 11 tries, -38 to -28, else -28.
        for (int i = -38; i < -27; i++) {
            abc[813] = (byte) i;
            if (digestChecksum(abc) == -1373071879) {
                break;
            }
        }
        // Index 814: 25 tries, 53 to 77, else 77.
        for (int i = 53; i < 78; i++) {
            abc[814] = (byte) i;
            if (digestChecksum(abc) == 1392738253) {
                break;
            }
        }
        // Index 815: 21 tries, 70 to 90, else 90.
        for (int i = 70; i < 91; i++) {
            abc[815] = (byte) i;
            if (digestChecksum(abc) == -87783192) {
                break;
            }
        }
        // Index 816: 18 tries, -128 to -111, else -111.
        for (int i = -128; i < -110; i++) {
            abc[816] = (byte) i;
            if (digestChecksum(abc) == 721578006) {
                break;
            }
        }
        // Index 817: 5 tries, -128 to -124, else -124.
        for (int i = -128; i < -123; i++) {
            abc[817] = (byte) i;
            if (digestChecksum(abc) == 91470375) {
                break;
            }
        }
        // Index 818: 17 tries, -61 to -45, else -45.
        for (int i = -61; i < -44; i++) {
            abc[818] = (byte) i;
            if (digestChecksum(abc) == -1469531707) {
                break;
            }
        }
        // Index 819: 21 tries, -54 to -34, else -34.
        for (int i = -54; i < -33; i++) {
            abc[819] = (byte) i;
            if (digestChecksum(abc) == -983306234) {
                break;
            }
        }
        // Index 820: 9 tries, -75 to -67, else -67.
        for (int i = -75; i < -66; i++) {
            abc[820] = (byte) i;
            if (digestChecksum(abc) == 117436969) {
                break;
            }
        }
        // Index 821: 22 tries, -12 to 9, else 9.
        for (int i = -12; i < 10; i++) {
            abc[821] = (byte) i;
            if (digestChecksum(abc) == -1454389277) {
                break;
            }
        }
        // Index 822: 21 tries, 11 to 31, else 31.
        for (int i = 11; i < 32; i++) {
            abc[822] = (byte) i;
            if (digestChecksum(abc) == -1469676808) {
                break;
            }
        }
        // Index 823: 13 tries, 66 to 78, else 78.
        for (int i = 66; i < 79; i++) {
            abc[823] = (byte) i;
            if (digestChecksum(abc) == -898686650) {
                break;
            }
        }
        // Index 824: 27 tries, -43 to -17, else -17.
        for (int i = -43; i < -16; i++) {
            abc[824] = (byte) i;
            if (digestChecksum(abc) == -2094275764) {
                break;
            }
        }
        // Index 825: 15 tries, -86 to -72, else -72.
        for (int i = -86; i < -71; i++) {
            abc[825] = (byte) i;
            if (digestChecksum(abc) == -1385681472) {
                break;
            }
        }
        // Index 826: 16 tries, -117 to -102, else -102.
        for (int i = -117; i < -101; i++) {
            abc[826] = (byte) i;
            if (digestChecksum(abc) == -1645403224) {
                break;
            }
        }
        // Index 827: 3 tries, 45 to 47, else 47.
        for (int i = 45; i < 48; i++) {
            abc[827] = (byte) i;
            if (digestChecksum(abc) == 860195531) {
                break;
            }
        }
        // Index 828: 19 tries, -8 to 10, else 10.
        for (int i = -8; i < 11; i++) {
            abc[828] = (byte) i;
            if (digestChecksum(abc) == -939413457) {
                break;
            }
        }
        // Index 829: 6 tries, 24 to 29, else 29.
        for (int i = 24; i < 30; i++) {
            abc[829] = (byte) i;
            if (digestChecksum(abc) == 533244387) {
                break;
            }
        }
        // Index 830: 21 tries, -113 to -93, else -93.
        for (int i = -113; i < -92; i++) {
            abc[830] = (byte) i;
            if (digestChecksum(abc) == -51760978) {
                break;
            }
        }
        // Index 831: 2 tries, 121 and 122, else 122.
        for (int i = 121; i < 123; i++) {
            abc[831] = (byte) i;
            if (digestChecksum(abc) == -933070373) {
                break;
            }
        }
        // Index 832: 16 tries, -77 to -62, else -62.
        for (int i = -77; i < -61; i++) {
            abc[832] = (byte) i;
            if (digestChecksum(abc) == 686515885) {
                break;
            }
        }
        // Index 833: 13 tries, 93 to 105, else 105.
        for (int i = 93; i < 106; i++) {
            abc[833] = (byte) i;
            if (digestChecksum(abc) == -530986282) {
                break;
            }
        }
        // Index 834: 18 tries, 83 to 100, else 100.
        for (int i = 83; i < 101; i++) {
            abc[834] = (byte) i;
            if (digestChecksum(abc) == 1909882632) {
                break;
            }
        }
        // Index 835: 24 tries, 63 to 86, else 86.
        for (int i = 63; i < 87; i++) {
            abc[835] = (byte) i;
            if (digestChecksum(abc) == 583547153) {
                break;
            }
        }
        // Index 836: 26 tries, 60 to 85, else 85.
        for (int i = 60; i < 86; i++) {
            abc[836] = (byte) i;
            if (digestChecksum(abc) == 1641411193) {
                break;
            }
        }
        // Index 837: 12 tries, 109 to 120, else 120.
        for (int i = 109; i < 121; i++) {
            abc[837] = (byte) i;
            if (digestChecksum(abc) == 1201483448) {
                break;
            }
        }
        // Index 838: 16 tries, 9 to 24, else 24.
        for (int i = 9; i < 25; i++) {
            abc[838] = (byte) i;
            if (digestChecksum(abc) == -1454287154) {
                break;
            }
        }
        // Index 839: 8 tries, 10 to 17, else 17.
        for (int i = 10; i < 18; i++) {
            abc[839] = (byte) i;
            if (digestChecksum(abc) == 216547217) {
                break;
            }
        }
        // Index 840: 21 tries, 102 to 122, else 122.
        for (int i = 102; i < 123; i++) {
            abc[840] = (byte) i;
            if (digestChecksum(abc) == 896816069) {
                break;
            }
        }
        // Index 841: 17 tries, -42 to -26, else -26.
        for (int i = -42; i < -25; i++) {
            abc[841] = (byte) i;
            if (digestChecksum(abc) == 1310101801) {
                break;
            }
        }
        // Index 842: 11 tries, 21 to 31, else 31.
        for (int i = 21; i < 32; i++) {
            abc[842] = (byte) i;
            if (digestChecksum(abc) == -1858061968) {
                break;
            }
        }
        // Index 843: 12 tries, -13 to -2, else -2.
        for (int i = -13; i < -1; i++) {
            abc[843] = (byte) i;
            if (digestChecksum(abc) == -1248663090) {
                break;
            }
        }
        // Index 844: 17 tries, -79 to -63, else -63.
        for (int i = -79; i < -62; i++) {
            abc[844] = (byte) i;
            if (digestChecksum(abc) == 1926567776) {
                break;
            }
        }
        // Index 845: 16 tries, -99 to -84, else -84.
        for (int i = -99; i < -83; i++) {
            abc[845] = (byte) i;
            if (digestChecksum(abc) == -152311665) {
                break;
            }
        }
        // Index 846: 18 tries, -55 to -38, else -38.
        for (int i = -55; i < -37; i++) {
            abc[846] = (byte) i;
            if (digestChecksum(abc) == -627519105) {
                break;
            }
        }
        // Index 847: 19 tries, 98 to 116, else 116.
        for (int i = 98; i < 117; i++) {
            abc[847] = (byte) i;
            if (digestChecksum(abc) == 163553431) {
                break;
            }
        }
        // Index 848: 16 tries, 98 to 113, else 113.
        for (int i = 98; i < 114; i++) {
            abc[848] = (byte) i;
            if (digestChecksum(abc) == 1672357100) {
                break;
            }
        }
        // Index 849: 21 tries, -59 to -39, else -39.
        for (int i = -59; i < -38; i++) {
            abc[849] = (byte) i;
            if (digestChecksum(abc) == 352984869) {
                break;
            }
        }
        // Index 850: 13 tries, -39 to -27, else -27.
        for (int i = -39; i < -26; i++) {
            abc[850] = (byte) i;
            if (digestChecksum(abc) == 62390785) {
                break;
            }
        }
        // Index 851: 9 tries, 119 to 127, else 127.
        for (int i = 119; i < 128; i++) {
            abc[851] = (byte) i;
            if (digestChecksum(abc) == 921886940) {
                break;
            }
        }
        // Index 852: 8 tries, -63 to -56, else -56.
        for (int i = -63; i < -55; i++) {
            abc[852] = (byte) i;
            if (digestChecksum(abc) == 2058889870) {
                break;
            }
        }
        // Index 853: 14 tries, 22 to 35, else 35.
        for (int i = 22; i < 36; i++) {
            abc[853] = (byte) i;
            if (digestChecksum(abc) == -1373627266) {
                break;
            }
        }
        // Index 854: 12 tries, 116 to 127, else 127.
        for (int i = 116; i < 128; i++) {
            abc[854] = (byte) i;
            if (digestChecksum(abc) == 140981379) {
                break;
            }
        }
        // Index 855: 18 tries, -69 to -52, else -52.
        for (int i = -69; i < -51; i++) {
            abc[855] = (byte) i;
            if (digestChecksum(abc) == 1553876197) {
                break;
            }
        }
        // Index 856: 19 tries, -108 to -90, else -90.
        for (int i = -108; i < -89; i++) {
            abc[856] = (byte) i;
            if (digestChecksum(abc) == 1871037209) {
                break;
            }
        }
        // Index 857: 19 tries, -18 to 0, else 0.
        for (int i = -18; i < 1; i++) {
            abc[857] = (byte) i;
            if (digestChecksum(abc) == 265064256) {
                break;
            }
        }
        // Index 858: 24 tries, -128 to -105, else -105.
        for (int i = -128; i < -104; i++) {
            abc[858] = (byte) i;
            if (digestChecksum(abc) == -437699932) {
                break;
            }
        }
        // Index 859: 16 tries, -75 to -60, else -60.
        for (int i = -75; i < -59; i++) {
            abc[859] = (byte) i;
            if (digestChecksum(abc) == 868101615) {
                break;
            }
        }
        // Index 860: 19 tries, 9 to 27, else 27.
        for (int i = 9; i < 28; i++) {
            abc[860] = (byte) i;
            if (digestChecksum(abc) == 730352236) {
                break;
            }
        }
        // Index 861: 11 tries, 38 to 48, else 48.
        for (int i = 38; i < 49; i++) {
            abc[861] = (byte) i;
            if (digestChecksum(abc) == 190523202) {
                break;
            }
        }
        // Index 862: 18 tries, -7 to 10, else 10.
        for (int i = -7; i < 11; i++) {
            abc[862] = (byte) i;
            if (digestChecksum(abc) == -2114615357) {
                break;
            }
        }
        // Index 863: 8 tries, -128 to -121, else -121.
        for (int i = -128; i < -120; i++) {
            abc[863] = (byte) i;
            if (digestChecksum(abc) == 794387180) {
                break;
            }
        }
        // Index 864: 21 tries, 21 to 41, else 41.
        for (int i = 21; i < 42; i++) {
            abc[864] = (byte) i;
            if (digestChecksum(abc) == -2109559678) {
                break;
            }
        }
        // Index 865: 16 tries, -59 to -44, else -44.
        for (int i = -59; i < -43; i++) {
            abc[865] = (byte) i;
            if (digestChecksum(abc) == 1353160342) {
                break;
            }
        }
        // Index 866: 4 tries, 53 to 56, else 56.
        for (int i = 53; i < 57; i++) {
            abc[866] = (byte) i;
            if (digestChecksum(abc) == 1681545217) {
                break;
            }
        }
        // Index 867: 5 tries, -126 to -122, else -122.
        for (int i = -126; i < -121; i++) {
            abc[867] = (byte) i;
            if (digestChecksum(abc) == -1356869067) {
                break;
            }
        }
        // Index 868: 21 tries, 94 to 114, else 114.
        for (int i = 94; i < 115; i++) {
            abc[868] = (byte) i;
            if (digestChecksum(abc) == -1031481223) {
                break;
            }
        }
        // Index 869: 13 tries, 98 to 110, else 110.
        for (int i = 98; i < 111; i++) {
            abc[869] = (byte) i;
            if (digestChecksum(abc) == -51719768) {
                break;
            }
        }
        // Index 870: 8 tries, -31 to -24, else -24.
        for (int i = -31; i < -23; i++) {
            abc[870] = (byte) i;
            if (digestChecksum(abc) == 475876423) {
                break;
            }
        }
        // Index 871: 13 tries, -3 to 9, else 9.
        for (int i = -3; i < 10; i++) {
            abc[871] = (byte) i;
            if (digestChecksum(abc) == -110756022) {
                break;
            }
        }
        // Index 872: 15 tries, -65 to -51, else -51.
        for (int i = -65; i < -50; i++) {
            abc[872] = (byte) i;
            if (digestChecksum(abc) == -948243893) {
                break;
            }
        }
        // Index 873: 11 tries, -119 to -109, else -109.
        for (int i = -119; i < -108; i++) {
            abc[873] = (byte) i;
            if (digestChecksum(abc) == -540511797) {
                break;
            }
        }
        // Index 874: 3 tries, -87 to -85, else -85.
        for (int i = -87; i < -84; i++) {
            abc[874] = (byte) i;
            if (digestChecksum(abc) == 702575924) {
                break;
            }
        }
        // Index 875: 18 tries, -42 to -25, else -25.
        for (int i = -42; i < -24; i++) {
            abc[875] = (byte) i;
            if (digestChecksum(abc) == -1079133855) {
                break;
            }
        }
        // Index 876: 14 tries, 83 to 96, else 96.
        for (int i = 83; i < 97; i++) {
            abc[876] = (byte) i;
            if (digestChecksum(abc) == -109626099) {
                break;
            }
        }
        // Index 877: 6 tries, 67 to 72, else 72.
        for (int i = 67; i < 73; i++) {
            abc[877] = (byte) i;
            if (digestChecksum(abc) == 546037906) {
                break;
            }
        }
        // Index 878: 20 tries, 78 to 97, else 97.
        for (int i = 78; i < 98; i++) {
            abc[878] = (byte) i;
            if (digestChecksum(abc) == 371932179) {
                break;
            }
        }
        // Index 879: 15 tries, -128 to -114, else -114.
        for (int i = -128; i < -113; i++) {
            abc[879] = (byte) i;
            if (digestChecksum(abc) == 2053205358) {
                break;
            }
        }
        // Index 880: 10 tries, 97 to 106, else 106.
        for (int i = 97; i < 107; i++) {
            abc[880] = (byte) i;
            if (digestChecksum(abc) == -1053089708) {
                break;
            }
        }
        // Index 881: 20 tries, -124 to -105, else -105.
        for (int i = -124; i < -104; i++) {
            abc[881] = (byte) i;
            if (digestChecksum(abc) == -1604412417) {
                break;
            }
        }
        // Index 882: 17 tries, 91 to 107, else 107.
        for (int i = 91; i < 108; i++) {
            abc[882] = (byte) i;
            if (digestChecksum(abc) == 1619127721) {
                break;
            }
        }
        // Index 883: 21 tries, 0 to 20, else 20.
        for (int i = 0; i < 21; i++) {
            abc[883] = (byte) i;
            if (digestChecksum(abc) == 1221804600) {
                break;
            }
        }
        // Index 884: 19 tries, 105 to 123, else 123.
        for (int i = 105; i < 124; i++) {
            abc[884] = (byte) i;
            if (digestChecksum(abc) == 1663907497) {
                break;
            }
        }
        // Index 885: 15 tries, 18 to 32, else 32.
        for (int i = 18; i < 33; i++) {
            abc[885] = (byte) i;
            if (digestChecksum(abc) == 105327245) {
                break;
            }
        }
        // Index 886: 12 tries, 5 to 16, else 16.
        for (int i = 5; i < 17; i++) {
            abc[886] = (byte) i;
            if (digestChecksum(abc) == 1514917224) {
                break;
            }
        }
        // Index 887: 8 tries, 63 to 70, else 70.
        for (int i = 63; i < 71; i++) {
            abc[887] = (byte) i;
            if (digestChecksum(abc) == -2133011955) {
                break;
            }
        }
        // Index 888: 24 tries, -4 to 19, else 19.
        for (int i = -4; i < 20; i++) {
            abc[888] = (byte) i;
            if (digestChecksum(abc) == -104774419) {
                break;
            }
        }
        // Index 889: 18 tries, 69 to 86, else 86.
        for (int i = 69; i < 87; i++) {
            abc[889] = (byte) i;
            if (digestChecksum(abc) == 2108767697) {
                break;
            }
        }
        // Index 890: 6 tries, 48 to 53, else 53.
        for (int i = 48; i < 54; i++) {
            abc[890] = (byte) i;
            if (digestChecksum(abc) == -43419385) {
                break;
            }
        }
        // Index 891: 19 tries, 60 to 78, else 78.
        for (int i = 60; i < 79; i++) {
            abc[891] = (byte) i;
            if (digestChecksum(abc) == 1606431506) {
                break;
            }
        }
        // Index 892: 14 tries, -128 to -115, else -115.
        for (int i = -128; i < -114; i++) {
            abc[892] = (byte) i;
            if (digestChecksum(abc) == -1280556435) {
                break;
            }
        }
        // Index 893: 3 tries, -128 to -126, else -126.
        for (int i = -128; i < -125; i++) {
            abc[893] = (byte) i;
            if (digestChecksum(abc) == 2053906874) {
                break;
            }
        }
        // Index 894: 7 tries, -128 to -122, else -122.
        for (int i = -128; i < -121; i++) {
            abc[894] = (byte) i;
            if (digestChecksum(abc) == 1364984934) {
                break;
            }
        }
        // Index 895: 19 tries, 11 to 29, else 29.
        for (int i = 11; i < 30; i++) {
            abc[895] = (byte) i;
            if (digestChecksum(abc) == -472035636) {
                break;
            }
        }
        // Index 896: 6 tries, 122 to 127, else 127.
        for (int i = 122; i < 128; i++) {
            abc[896] = (byte) i;
            if (digestChecksum(abc) == 1150227716) {
                break;
            }
        }
        // Index 897: 20 tries, 3 to 22, else 22.
        for (int i = 3; i < 23; i++) {
            abc[897] = (byte) i;
            if (digestChecksum(abc) == 1103464269) {
                break;
            }
        }
        // Index 898: 23 tries, 92 to 114, else 114.
        for (int i = 92; i < 115; i++) {
            abc[898] = (byte) i;
            if (digestChecksum(abc) == -1320134839) {
                break;
            }
        }
        // Index 899: 14 tries, 104 to 117, else 117.
        for (int i = 104; i < 118; i++) {
            abc[899] = (byte) i;
            if (digestChecksum(abc) == 1533807393) {
                break;
            }
        }
        // Index 900: 14 tries, 76 to 89, else 89.
        for (int i = 76; i < 90; i++) {
            abc[900] = (byte) i;
            if (digestChecksum(abc) == 1306445322) {
                break;
            }
        }
        // Index 901: 7 tries, 121 to 127, else 127.
        for (int i = 121; i < 128; i++) {
            abc[901] = (byte) i;
            if (digestChecksum(abc) == 2051977812) {
                break;
            }
        }
        // Index 902: 20 tries, 108 to 127, else 127.
        for (int i = 108; i < 128; i++) {
            abc[902] = (byte) i;
            if (digestChecksum(abc) == 1566480295) {
                break;
            }
        }
        // Index 903: 14 tries, -128 to -115, else -115.
        for (int i = -128; i < -114; i++) {
            abc[903] = (byte) i;
            if (digestChecksum(abc) == -408161037) {
                break;
            }
        }
        // Index 904: 9 tries, 73 to 81, else 81.
        for (int i = 73; i < 82; i++) {
            abc[904] = (byte) i;
            if (digestChecksum(abc) == -2000878199) {
                break;
            }
        }
        // Index 905: 13 tries, -54 to -42, else -42.
        for (int i = -54; i < -41; i++) {
            abc[905] = (byte) i;
            if (digestChecksum(abc) == -993977229) {
                break;
            }
        }
        // Index 906: 25 tries, 50 to 74, else 74.
        for (int i = 50; i < 75; i++) {
            abc[906] = (byte) i;
            if (digestChecksum(abc) == 356833096) {
                break;
            }
        }
        // Index 907: 12 tries, -29 to -18, else -18.
        for (int i = -29; i < -17; i++) {
            abc[907] = (byte) i;
            if (digestChecksum(abc) == 579467764) {
                break;
            }
        }
        // Index 908: 16 tries, -48 to -33, else -33.
        for (int i = -48; i < -32; i++) {
            abc[908] = (byte) i;
            if (digestChecksum(abc) == 1357536375) {
                break;
            }
        }
        // Index 909: 18 tries, 33 to 50, else 50.
        for (int i = 33; i < 51; i++) {
            abc[909] = (byte) i;
            if (digestChecksum(abc) == 1877026744) {
                break;
            }
        }
        // Index 910: 23 tries, -2 to 20, else 20.
        for (int i = -2; i < 21; i++) {
            abc[910] = (byte) i;
            if (digestChecksum(abc) == 1934248178) {
                break;
            }
        }
        // Index 911: 10 tries, 9 to 18, else 18.
        for (int i = 9; i < 19; i++) {
            abc[911] = (byte) i;
            if (digestChecksum(abc) == 1027247669) {
                break;
            }
        }
        // Index 912: 14 tries, 91 to 104, else 104.
        for (int i = 91; i < 105; i++) {
            abc[912] = (byte) i;
            if (digestChecksum(abc) == -304734209) {
                break;
            }
        }
        // Index 913: 3 tries, -50 to -48, else -48.
        for (int i = -50; i < -47; i++) {
            abc[913] = (byte) i;
            if (digestChecksum(abc) == -1795259622) {
                break;
            }
        }
        // Index 914: 11 tries, 30 to 40, else 40.
        for (int i = 30; i < 41; i++) {
            abc[914] = (byte) i;
            if (digestChecksum(abc) == 1566519073) {
                break;
            }
        }
        // Index 915: 5 tries, 21 to 25, else 25.
        for (int i = 21; i < 26; i++) {
            abc[915] = (byte) i;
            if (digestChecksum(abc) == -956616089) {
                break;
            }
        }
        // Index 916: 7 tries, -53 to -47, else -47.
        for (int i = -53; i < -46; i++) {
            abc[916] = (byte) i;
            if (digestChecksum(abc) == 1121919321) {
                break;
            }
        }
        // Index 917: 20 tries, -17 to 2, else 2.
        for (int i = -17; i < 3; i++) {
            abc[917] = (byte) i;
            if (digestChecksum(abc) == 1959983972) {
                break;
            }
        }
        // Index 918: 7 tries, 54 to 60, else 60.
        for (int i = 54; i < 61; i++) {
            abc[918] = (byte) i;
            if (digestChecksum(abc) == 1413361592) {
                break;
            }
        }
        // Index 919: 9 tries, 12 to 20, else 20.
        for (int i = 12; i < 21; i++) {
            abc[919] = (byte) i;
            if (digestChecksum(abc) == -136412991) {
                break;
            }
        }
        // Index 920: 18 tries, -109 to -92, else -92.
        for (int i = -109; i < -91; i++) {
            abc[920] = (byte) i;
            if (digestChecksum(abc) == -1007347785) {
                break;
            }
        }
        // Index 921: 14 tries, 21 to 34, else 34.
        for (int i = 21; i < 35; i++) {
            abc[921] = (byte) i;
            if (digestChecksum(abc) == 1597739396) {
                break;
            }
        }
        // Index 922: 9 tries, 41 to 49, else 49.
        for (int i = 41; i < 50; i++) {
            abc[922] = (byte) i;
            if (digestChecksum(abc) == 1639353717) {
                break;
            }
        }
        // Index 923: 22 tries, 3 to 24, else 24.
        for (int i = 3; i < 25; i++) {
            abc[923] = (byte) i;
            if (digestChecksum(abc) == 1372179971) {
                break;
            }
        }
        // Index 924: 19 tries, 50 to 68, else 68.
        for (int i = 50; i < 69; i++) {
            abc[924] = (byte) i;
            if (digestChecksum(abc) == 2007560004) {
                break;
            }
        }
        // Index 925: 19 tries, -35 to -17, else -17.
        for (int i = -35; i < -16; i++) {
            abc[925] = (byte) i;
            if (digestChecksum(abc) == -1686576959) {
                break;
            }
        }
        // Index 926: 20 tries, -83 to -64, else -64.
        for (int i = -83; i < -63; i++) {
            abc[926] = (byte) i;
            if (digestChecksum(abc) == 1986801275) {
                break;
            }
        }
        // Index 927: 3 tries, -112 to -110, else -110.
        for (int i = -112; i < -109; i++) {
            abc[927] = (byte) i;
            if (digestChecksum(abc) == 1834541322) {
                break;
            }
        }
        // Index 928: 19 tries, 1 to 19, else 19.
        for (int i = 1; i < 20; i++) {
            abc[928] = (byte) i;
            if (digestChecksum(abc) == -805390748) {
                break;
            }
        }
        // Index 929: 6 tries, 87 to 92, else 92.
        for (int i = 87; i < 93; i++) {
            abc[929] = (byte) i;
            if (digestChecksum(abc) == 1110095989) {
                break;
            }
        }
        // Index 930: 23 tries, 11 to 33, else 33.
        for (int i = 11; i < 34; i++) {
            abc[930] = (byte) i;
            if (digestChecksum(abc) == -1506352211) {
                break;
            }
        }
        // Index 931: 2 tries, 88 and 89, else 89.
        for (int i = 88; i < 90; i++) {
            abc[931] = (byte) i;
            if (digestChecksum(abc) == -1895119900) {
                break;
            }
        }
        // Index 932: 17 tries, -16 to 0, else 0.
        for (int i = -16; i < 1; i++) {
            abc[932] = (byte) i;
            if (digestChecksum(abc) == 742641922) {
                break;
            }
        }
        // Index 933: 18 tries, -37 to -20, else -20.
        for (int i = -37; i < -19; i++) {
            abc[933] = (byte) i;
            if (digestChecksum(abc) == 152706120) {
                break;
            }
        }
        // Index 934: 7 tries, 49 to 55, else 55.
        for (int i = 49; i < 56; i++) {
            abc[934] = (byte) i;
            if (digestChecksum(abc) == -908235960) {
                break;
            }
        }
        // Index 935: 9 tries, 119 to 127, else 127.
        for (int i = 119; i < 128; i++) {
            abc[935] = (byte) i;
            if (digestChecksum(abc) == 718515764) {
                break;
            }
        }
        // Index 936: 15 tries, 5 to 19, else 19.
        for (int i = 5; i < 20; i++) {
            abc[936] = (byte) i;
            if (digestChecksum(abc) == -1018174097) {
                break;
            }
        }
        // Index 937: 10 tries, 51 to 60, else 60.
        for (int i = 51; i < 61; i++) {
            abc[937] = (byte) i;
            if (digestChecksum(abc) == 1663179342) {
                break;
            }
        }
        // Index 938: 10 tries, -47 to -38, else -38.
        for (int i = -47; i < -37; i++) {
            abc[938] = (byte) i;
            if (digestChecksum(abc) == -745899690) {
                break;
            }
        }
        // Index 939: 23 tries, -16 to 6, else 6.
        for (int i = -16; i < 7; i++) {
            abc[939] = (byte) i;
            if (digestChecksum(abc) == 200939991) {
                break;
            }
        }
        // Index 940: 17 tries, -128 to -112, else -112.
        for (int i = -128; i < -111; i++) {
            abc[940] = (byte) i;
            if (digestChecksum(abc) == 1992990507) {
                break;
            }
        }
        // Index 941: 18 tries, -24 to -7, else -7.
        for (int i = -24; i < -6; i++) {
            abc[941] = (byte) i;
            if (digestChecksum(abc) == -1555031099) {
                break;
            }
        }
        // Index 942: 11 tries, 113 to 123, else 123.
        for (int i = 113; i < 124; i++) {
            abc[942] = (byte) i;
            if (digestChecksum(abc) == 1487249420) {
                break;
            }
        }
        // Index 943: 12 tries, -76 to -65, else -65.
        for (int i = -76; i < -64; i++) {
            abc[943] = (byte) i;
            if (digestChecksum(abc) == -63249731) {
                break;
            }
        }
        // Index 944: 18 tries, -9 to 8, else 8.
        for (int i = -9; i < 9; i++) {
            abc[944] = (byte) i;
            if (digestChecksum(abc) == -63249731) {
                break;
            }
        }
        // Index 945: 23 tries, 16 to 38, else 38.
        for (int i = 16; i < 39; i++) {
            abc[945] = (byte) i;
            if (digestChecksum(abc) == -1680394915) {
                break;
            }
        }
        // Index 946: 20 tries, -19 to 0, else 0.
        for (int i = -19; i < 1; i++) {
            abc[946] = (byte) i;
            if (digestChecksum(abc) == -1866864189) {
                break;
            }
        }
        // Index 947: 9 tries, -101 to -93, else -93.
        for (int i = -101; i < -92; i++) {
            abc[947] = (byte) i;
            if (digestChecksum(abc) == -1912583135) {
                break;
            }
        }
        // Index 948: 22 tries, 20 to 41, else 41.
        for (int i = 20; i < 42; i++) {
            abc[948] = (byte) i;
            if (digestChecksum(abc) == 713382416) {
                break;
            }
        }
        // Index 949: 21 tries, -70 to -50, else -50.
        for (int i = -70; i < -49; i++) {
            abc[949] = (byte) i;
            if (digestChecksum(abc) == -773440248) {
                break;
            }
        }
        // Index 950: 15 tries, 20 to 34, else 34.
        for (int i = 20; i < 35; i++) {
            abc[950] = (byte) i;
            if (digestChecksum(abc) == 1482941804) {
                break;
            }
        }
        // Index 951: 4 tries, -34 to -31, else -31.
        for (int i = -34; i < -30; i++) {
            abc[951] = (byte) i;
            if (digestChecksum(abc) == -1653486440) {
                break;
            }
        }
        // Index 952: 15 tries, 81 to 95, else 95.
        for (int i = 81; i < 96; i++) {
            abc[952] = (byte) i;
            if (digestChecksum(abc) == 2077363674) {
                break;
            }
        }
        // Index 953: 20 tries, 108 to 127, else 127.
        for (int i = 108; i < 128; i++) {
            abc[953] = (byte) i;
            if (digestChecksum(abc) == 105745186) {
                break;
            }
        }
        // Index 954: 25 tries, -41 to -17, else -17.
        for (int i = -41; i < -16; i++) {
            abc[954] = (byte) i;
            if (digestChecksum(abc) == -1332807695) {
                break;
            }
        }
        // Index 955: 22 tries, -94 to -73, else -73.
        for (int i = -94; i < -72; i++) {
            abc[955] = (byte) i;
            if (digestChecksum(abc) == 1318164398) {
                break;
            }
        }
        // Index 956: 12 tries, -127 to -116, else -116.
        for (int i = -127; i < -115; i++) {
            abc[956] = (byte) i;
            if (digestChecksum(abc) == 878173324) {
                break;
            }
        }
        // Index 957: 21 tries, 5 to 25, else 25.
        for (int i = 5; i < 26; i++) {
            abc[957] = (byte) i;
            if (digestChecksum(abc) == 1787009120) {
                break;
            }
        }
        // Index 958: one iteration, so the byte ends as -114 regardless of the checksum.
        for (int i = -114; i < -113; i++) {
            abc[958] = (byte) i;
            if (digestChecksum(abc) == -1910333679) {
                break;
            }
        }
        // Index 959: 10 tries, -88 to -79, else -79.
        for (int i = -88; i < -78; i++) {
            abc[959] = (byte) i;
            if (digestChecksum(abc) == -2105362805) {
                break;
            }
        }
        // Index 960: 22 tries, -9 to 12, else 12.
        for (int i = -9; i < 13; i++) {
            abc[960] = (byte) i;
            if (digestChecksum(abc) == 430254943) {
                break;
            }
        }
        // Index 961: 16 tries, -99 to -84, else -84.
        for (int i = -99; i < -83; i++) {
            abc[961] = (byte) i;
            if (digestChecksum(abc) == 977028656) {
                break;
            }
        }
        // Index 962: 14 tries, 69 to 82, else 82.
        for (int i = 69; i < 83; i++) {
            abc[962] = (byte) i;
            if (digestChecksum(abc) == -432497854) {
                break;
            }
        }
        // Index 963: 21 tries, 60 to 80, else 80.
        for (int i = 60; i < 81; i++) {
            abc[963] = (byte) i;
            if (digestChecksum(abc) == 996747525) {
                break;
            }
        }
        // Index 964: 20 tries, 88 to 107, else 107.
        for (int i = 88; i < 108; i++) {
            abc[964] = (byte) i;
            if (digestChecksum(abc) == 271324925) {
                break;
            }
        }
        // Index 965: 9 tries, 103 to 111, else 111.
        for (int i = 103; i < 112; i++) {
            abc[965] = (byte) i;
            if (digestChecksum(abc) == -1596971412) {
                break;
            }
        }
        // Index 966: 19 tries, -37 to -19, else -19.
        for (int i = -37; i < -18; i++) {
            abc[966] = (byte) i;
            if (digestChecksum(abc) == 915181880) {
                break;
            }
        }
        // Index 967: 21 tries, 24 to 44, else 44.
        for (int i = 24; i < 45; i++) {
            abc[967] = (byte) i;
            if (digestChecksum(abc) == -2046737812) {
                break;
            }
        }
        // Index 968: 28 tries, 82 to 109, else 109.
        for (int i = 82; i < 110; i++) {
            abc[968] = (byte) i;
            if (digestChecksum(abc) == 604668492) {
                break;
            }
        }
        // Index 969: 13 tries, 0 to 12, else 12.
        for (int i = 0; i < 13; i++) {
            abc[969] = (byte) i;
            if (digestChecksum(abc) == 2051110454) {
                break;
            }
        }
        // Index 970: 20 tries, -92 to -73, else -73.
        for (int i = -92; i < -72; i++) {
            abc[970] = (byte) i;
            if (digestChecksum(abc) == -1053857431) {
                break;
            }
        }
        // Index 971: 22 tries, 102 to 123, else 123.
        for (int i = 102; i < 124; i++) {
            abc[971] = (byte) i;
            if (digestChecksum(abc) == -417701481) {
                break;
            }
        }
        // Index 972: 22 tries, 4 to 25, else 25.
        for (int i = 4; i < 26; i++) {
            abc[972] = (byte) i;
            if (digestChecksum(abc) == 1362169061) {
                break;
            }
        }
        // Index 973: 5 tries, -119 to -115, else -115.
        for (int i = -119; i < -114; i++) {
            abc[973] = (byte) i;
            if (digestChecksum(abc) == 1626714484) {
                break;
            }
        }
        // Index 974: 8 tries, 32 to 39, else 39.
        for (int i = 32; i < 40; i++) {
            abc[974] = (byte) i;
            if (digestChecksum(abc) == -1252015532) {
                break;
            }
        }
        // Index 975: 25 tries, 102 to 126, else 126.
        for (int i = 102; i < 127; i++) {
            abc[975] = (byte) i;
            if (digestChecksum(abc) == 1165183558) {
                break;
            }
        }
        // Index 976: 22 tries, -74 to -53, else -53.
        for (int i = -74; i < -52; i++) {
            abc[976] = (byte) i;
            if (digestChecksum(abc) == 1307889871) {
                break;
            }
        }
        // Index 977: 10 tries, 27 to 36, else 36.
        for (int i = 27; i < 37; i++) {
            abc[977] = (byte) i;
            if (digestChecksum(abc) == -1626409487) {
                break;
            }
        }
        // Index 978: 4 tries, -94 to -91, else -91.
        for (int i = -94; i < -90; i++) {
            abc[978] = (byte) i;
            if (digestChecksum(abc) == -624170182) {
                break;
            }
        }
        // Index 979: 6 tries, 93 to 98, else 98.
        for (int i = 93; i < 99; i++) {
            abc[979] = (byte) i;
            if (digestChecksum(abc) == -553810966) {
                break;
            }
        }
        // Index 980: 12 tries, 44 to 55, else 55.
        for (int i = 44; i < 56; i++) {
            abc[980] = (byte) i;
            if (digestChecksum(abc) == 358053003) {
                break;
            }
        }
        // Index 981: 18 tries, -60 to -43, else -43.
        for (int i = -60; i < -42; i++) {
            abc[981] = (byte) i;
            if (digestChecksum(abc) == -552610816) {
                break;
            }
        }
        // Index 982: 16 tries, -82 to -67, else -67.
        for (int i = -82; i < -66; i++) {
            abc[982] = (byte) i;
            if (digestChecksum(abc) == 401048691) {
                break;
            }
        }
        // Index 983: 23 tries, 46 to 68, else 68.
        for (int i = 46; i < 69; i++) {
            abc[983] = (byte) i;
            if (digestChecksum(abc) == 2001232882) {
                break;
            }
        }
        // Index 984: 8 tries, 87 to 94, else 94.
        for (int i = 87; i < 95; i++) {
            abc[984] = (byte) i;
            if (digestChecksum(abc) == 2114672484) {
                break;
            }
        }
        // Index 985: 30 tries, -97 to -68, else -68.
        for (int i = -97; i < -67; i++) {
            abc[985] = (byte) i;
            if (digestChecksum(abc) == 322621580) {
                break;
            }
        }
        // Index 986: 12 tries, 63 to 74, else 74.
        for (int i = 63; i < 75; i++) {
            abc[986] = (byte) i;
            if (digestChecksum(abc) == -1830882599) {
                break;
            }
        }
        // Index 987: 12 tries, 57 to 68, else 68.
        for (int i = 57; i < 69; i++) {
            abc[987] = (byte) i;
            if (digestChecksum(abc) == 1446108814) {
                break;
            }
        }
        // Index 988: 13 tries, -127 to -115, else -115.
        for (int i = -127; i < -114; i++) {
            abc[988] = (byte) i;
            if (digestChecksum(abc) == -788950773) {
                break;
            }
        }
        // Index 989: 11 tries, -109 to -99, else -99.
        for (int i = -109; i < -98; i++) {
            abc[989] = (byte) i;
            if (digestChecksum(abc) == -1003500239) {
                break;
            }
        }
        // Index 990: 8 tries, -3 to 4, else 4.
        for (int i = -3; i < 5; i++) {
            abc[990] = (byte) i;
            if (digestChecksum(abc) == 265671718) {
                break;
            }
        }
        // Index 991: 12 tries, 15 to 26, else 26.
        for (int i = 15; i < 27; i++) {
            abc[991] = (byte) i;
            if (digestChecksum(abc) == 1668980579) {
                break;
            }
        }
        // Index 992: 3 tries, -25 to -23, else -23.
        for (int i = -25; i < -22; i++) {
            abc[992] = (byte) i;
            if (digestChecksum(abc) == -1572243135) {
                break;
            }
        }
        // Index 993: 15 tries, -44 to -30, else -30.
        for (int i = -44; i < -29; i++) {
            abc[993] = (byte) i;
            if (digestChecksum(abc) == -542002083) {
                break;
            }
        }
        // Index 994: 8 tries, -53 to -46, else -46.
        for (int i = -53; i < -45; i++) {
            abc[994] = (byte) i;
            if (digestChecksum(abc) == -399050515) {
                break;
            }
        }
        // Index 995: 18 tries, 34 to 51, else 51.
        for (int i = 34; i < 52; i++) {
            abc[995] = (byte) i;
            if (digestChecksum(abc) == 1610498802) {
                break;
            }
        }
        // Index 996: 11 tries, 75 to 85, else 85.
        for (int i = 75; i < 86; i++) {
            abc[996] = (byte) i;
            if (digestChecksum(abc) == 2117482476) {
                break;
            }
        }
        // Index 997: 7 tries, 121 to 127, else 127.
        for (int i = 121; i < 128; i++) {
            abc[997] = (byte) i;
            if (digestChecksum(abc) == 1285034990) {
                break;
            }
        }
        // Index 998: 10 tries, -31 to -22, else -22.
        for (int i = -31; i < -21; i++) {
            abc[998] = (byte) i;
            if (digestChecksum(abc) == 2074380753) {
                break;
            }
        }
        // Index 999: 18 tries, -39 to -22, else -22.
        for (int i = -39; i < -21; i++) {
            abc[999] = (byte) i;
            if (digestChecksum(abc) == -645726501) {
                break;
            }
        }
        // Index 1000: 16 tries, 86 to 101, else 101.
        for (int i = 86; i < 102; i++) {
            abc[1000] = (byte) i;
            if (digestChecksum(abc) == -2012693970) {
                break;
            }
        }
        // Index 1001: 9 tries, -11 to -3, else -3.
        for (int i = -11; i < -2; i++) {
            abc[1001] = (byte) i;
            if (digestChecksum(abc) == -1209374217) {
                break;
            }
        }
        // Index 1002: 20 tries, -25 to -6, else -6.
        for (int i = -25; i < -5; i++) {
            abc[1002] = (byte) i;
            if (digestChecksum(abc) == -493940251) {
                break;
            }
        }
        // Index 1003: 22 tries, 38 to 59, else 59.
        for (int i = 38; i < 60; i++) {
            abc[1003] = (byte) i;
            if (digestChecksum(abc) == 511828379) {
                break;
            }
        }
        // Index 1004: 13 tries, 13 to 25, else 25.
        for (int i = 13; i < 26; i++) {
            abc[1004] = (byte) i;
            if (digestChecksum(abc) == -640968) {
                break;
            }
        }
        // Index 1005: 17 tries, 23 to 39, else 39.
        for (int i = 23; i < 40; i++) {
            abc[1005] = (byte) i;
            if (digestChecksum(abc) == 1374541550) {
                break;
            }
        }
        // Index 1006: 15 tries, 91 to 105, else 105.
        for (int i = 91; i < 106; i++) {
            abc[1006] = (byte) i;
            if (digestChecksum(abc) == 32483094) {
                break;
            }
        }
        // Index 1007: 3 tries, 125 to 127, else 127.
        for (int i = 125; i < 128; i++) {
            abc[1007] = (byte) i;
            if (digestChecksum(abc) == 406849850) {
                break;
            }
        }
        // Index 1008: 24 tries, 21 to 44, else 44.
        for (int i = 21; i < 45; i++) {
            abc[1008] = (byte) i;
            if (digestChecksum(abc) == 80253547) {
                break;
            }
        }
        // Index 1009: 27 tries, -105 to -79, else -79.
        for (int i = -105; i < -78; i++) {
            abc[1009] = (byte) i;
            if (digestChecksum(abc) == 553748811) {
                break;
            }
        }
        // Index 1010: 5 tries, -35 to -31, else -31.
        for (int i = -35; i < -30; i++) {
            abc[1010] = (byte) i;
            if (digestChecksum(abc) == -756998426) {
                break;
            }
        }
        // Index 1011: 19 tries, -128 to -110, else -110.
        for (int i = -128; i < -109; i++) {
            abc[1011] = (byte) i;
            if (digestChecksum(abc) == 1207528409) {
                break;
            }
        }
        // Index 1012: 8 tries, -86 to -79, else -79.
        for (int i = -86; i < -78; i++) {
            abc[1012] = (byte) i;
            if (digestChecksum(abc) == 1887583440) {
                break;
            }
        }
        // Index 1013: 11 tries, -124 to -114, else -114.
        for (int i = -124; i < -113; i++) {
            abc[1013] = (byte) i;
            if (digestChecksum(abc) == 2115006903) {
                break;
            }
        }
        // Index 1014: 8 tries, -75 to -68, else -68.
        for (int i = -75; i < -67; i++) {
            abc[1014] = (byte) i;
            if (digestChecksum(abc) == 1555229346) {
                break;
            }
        }
        // Index 1015: 21 tries, -8 to 12, else 12.
        for (int i = -8; i < 13; i++) {
            abc[1015] = (byte) i;
            if (digestChecksum(abc) == -594441159) {
                break;
            }
        }
        // Index 1016: 17 tries, 111 to 127, else 127.
        for (int i = 111; i < 128; i++) {
            abc[1016] = (byte) i;
            if (digestChecksum(abc) == 1307021450) {
                break;
            }
        }
        // Index 1017: 11 tries, -33 to -23, else -23.
        for (int i = -33; i < -22; i++) {
            abc[1017] = (byte) i;
            if (digestChecksum(abc) == -1163060334) {
                break;
            }
        }
        // Index 1018: 10 tries, 38 to 47, else 47.
        for (int i = 38; i < 48; i++) {
            abc[1018] = (byte) i;
            if (digestChecksum(abc) == -1537391945) {
                break;
            }
        }
        // Index 1019: 13 tries, 101 to 113, else 113.
        for (int i = 101; i < 114; i++) {
            abc[1019] = (byte) i;
            if (digestChecksum(abc) == 1936075610) {
                break;
            }
        }
        // Index 1020: 19 tries, -69 to -51, else -51.
        for (int i = -69; i < -50; i++) {
            abc[1020] = (byte) i;
            if (digestChecksum(abc) == -2083850767) {
                break;
            }
        }
        // Index 1021: 14 tries, -30 to -17, else -17.
        for (int i = -30; i < -16; i++) {
            abc[1021] = (byte) i;
            if (digestChecksum(abc) == 2056259217) {
                break;
            }
        }
        // Index 1022: 12 tries, -95 to -84, else -84.
        for (int i = -95; i < -83; i++) {
            abc[1022] = (byte) i;
            if (digestChecksum(abc) == -1889456128) {
                break;
            }
        }
        // Index 1023: 3 tries, 44 to 46, else 46.
        for (int i = 44; i < 47; i++) {
            abc[1023] = (byte) i;
            if (digestChecksum(abc) == -54948912) {
                break;
            }
        }
        // Index 1024: 25 tries, -84 to -60, else -60.
        for (int i = -84; i < -59; i++) {
            abc[1024] = (byte) i;
            if (digestChecksum(abc) == 2000146117) {
                break;
            }
        }
        // Index 1025: 18 tries, 88 to 105, else 105.
        for (int i = 88; i < 106; i++) {
            abc[1025] = (byte) i;
            if (digestChecksum(abc) == 813642526) {
                break;
            }
        }
        // Index 1026: 21 tries, -82 to -62, else -62.
        for (int i = -82; i < -61; i++) {
            abc[1026] = (byte) i;
            if (digestChecksum(abc) == 1859015888) {
                break;
            }
        }
        // Index 1027: 17 tries, -98 to -82, else -82.
        for (int i = -98; i < -81; i++) {
            abc[1027] = (byte) i;
            if (digestChecksum(abc) == 715872232) {
                break;
            }
        }
        // Index 1028: 6 tries, 15 to 20, else 20.
        for (int i = 15; i < 21; i++) {
            abc[1028] = (byte) i;
            if (digestChecksum(abc) == 1677883522) {
                break;
            }
        }
        // Index 1029: 27 tries, -123 to -97, else -97.
        for (int i = -123; i < -96; i++) {
            abc[1029] = (byte) i;
            if (digestChecksum(abc) == -1725001399) {
                break;
            }
        }
        // Index 1030: 16 tries, -64 to -49, else -49.
        for (int i = -64; i < -48; i++) {
            abc[1030] = (byte) i;
            if (digestChecksum(abc) == 295104874) {
                break;
            }
        }
        // Index 1031: 7 tries, -128 to -122, else -122.
        for (int i = -128; i < -121; i++) {
            abc[1031] = (byte) i;
            if (digestChecksum(abc) == -1665506989) {
                break;
            }
        }
        // Index 1032: 11 tries, -30 to -20, else -20.
        for (int i = -30; i < -19; i++) {
            abc[1032] = (byte) i;
            if (digestChecksum(abc) == -173028453) {
                break;
            }
        }
        // Index 1033: 8 tries, -36 to -29, else -29.
        for (int i = -36; i < -28; i++) {
            abc[1033] = (byte) i;
            if (digestChecksum(abc) == 192316628) {
                break;
            }
        }
        // Index 1034: 13 tries, -84 to -72, else -72.
        for (int i = -84; i < -71; i++) {
            abc[1034] = (byte) i;
            if (digestChecksum(abc) == -1361641179) {
                break;
            }
        }
        // Index 1035: 30 tries, -120 to -91, else -91.
        for (int i = -120; i < -90; i++) {
            abc[1035] = (byte) i;
            if (digestChecksum(abc) == -436220797) {
                break;
            }
        }
        // Index 1036: 10 tries, -116 to -107, else -107.
        for (int i = -116; i < -106; i++) {
            abc[1036] = (byte) i;
            if (digestChecksum(abc) == 2001064512) {
                break;
            }
        }
        // Index 1037: 6 tries, -40 to -35, else -35.
        for (int i = -40; i < -34; i++) {
            abc[1037] = (byte) i;
            if (digestChecksum(abc) == 414678455) {
                break;
            }
        }
        // Index 1038: 15 tries, 11 to 25, else 25.
        for (int i = 11; i < 26; i++) {
            abc[1038] = (byte) i;
            if (digestChecksum(abc) == -906758246) {
                break;
            }
        }
        // Index 1039: 25 tries, -35 to -11, else -11.
        for (int i = -35; i < -10; i++) {
            abc[1039] = (byte) i;
            if (digestChecksum(abc) == -256919911) {
                break;
            }
        }
        // Index 1040: 7 tries, -93 to -87, else -87.
        for (int i = -93; i < -86; i++) {
            abc[1040] = (byte) i;
            if (digestChecksum(abc) == 1052588026) {
                break;
            }
        }
        // Index 1041: 13 tries, -67 to -55, else -55.
        for (int i = -67; i < -54; i++) {
            abc[1041] = (byte) i;
            if (digestChecksum(abc) == 131633880) {
                break;
            }
        }
        // Index 1042: 11 tries, 34 to 44, else 44.
        for (int i = 34; i < 45; i++) {
            abc[1042] = (byte) i;
            if (digestChecksum(abc) == 83844816) {
                break;
            }
        }
        // Index 1043: 12 tries, -18 to -7, else -7.
        for (int i = -18; i < -6; i++) {
            abc[1043] = (byte) i;
            if (digestChecksum(abc) == -1064657362) {
                break;
            }
        }
        // Index 1044: 18 tries, 101 to 118, else 118.
        for (int i = 101; i < 119; i++) {
            abc[1044] = (byte) i;
            if (digestChecksum(abc) == -1155621269) {
                break;
            }
        }
        // Index 1045: 6 tries, -25 to -20, else -20.
        for (int i = -25; i < -19; i++) {
            abc[1045] = (byte) i;
            if (digestChecksum(abc) == 476734499) {
                break;
            }
        }
        // Index 1046: 15 tries, -99 to -85, else -85.
        for (int i = -99; i < -84; i++) {
            abc[1046] = (byte) i;
            if (digestChecksum(abc) == -427793852) {
                break;
            }
        }
        // Index 1047: 27 tries, 21 to 47, else 47.
        for (int i = 21; i < 48; i++) {
            abc[1047] = (byte) i;
            if (digestChecksum(abc) == -2144021120) {
                break;
            }
        }
        // Index 1048: 25 tries, -97 to -73, else -73.
        for (int i = -97; i < -72; i++) {
            abc[1048] = (byte) i;
            if (digestChecksum(abc) == -547854775) {
                break;
            }
        }
        // Index 1049: 21 tries, -105 to -85, else -85.
        for (int i = -105; i < -84; i++) {
            abc[1049] = (byte) i;
            if (digestChecksum(abc) == 666724476) {
                break;
            }
        }
        // Index 1050: 14 tries, -73 to -60, else -60.
        for (int i = -73; i < -59; i++) {
            abc[1050] = (byte) i;
            if (digestChecksum(abc) == 1922387035) {
                break;
            }
        }
        // Index 1051: 14 tries, -103 to -90, else -90.
        for (int i = -103; i < -89; i++) {
            abc[1051] = (byte) i;
            if (digestChecksum(abc) == -86761074) {
                break;
            }
        }
        // Index 1052: 10 tries, -114 to -105, else -105.
        for (int i = -114; i < -104; i++) {
            abc[1052] = (byte) i;
            if (digestChecksum(abc) == -155166462) {
                break;
            }
        }
        // Index 1053: 9 tries, -128 to -120, else -120.
        for (int i = -128; i < -119; i++) {
            abc[1053] = (byte) i;
            if (digestChecksum(abc) == 1086243451) {
                break;
            }
        }
        // Index 1054: 24 tries, 81 to 104, else 104.
        for (int i = 81; i < 105; i++) {
            abc[1054] = (byte) i;
            if (digestChecksum(abc) == 1519773947) {
                break;
            }
        }
        // Index 1055: 23 tries, -9 to 13, else 13.
        for (int i = -9; i < 14; i++) {
            abc[1055] = (byte) i;
            if (digestChecksum(abc) == -444858434) {
                break;
            }
        }
        // Index 1056: 11 tries, -37 to -27, else -27.
        for (int i = -37; i < -26; i++) {
            abc[1056] = (byte) i;
            if (digestChecksum(abc) == -2026614303) {
                break;
            }
        }
        // Index 1057: 12 tries, -11 to 0, else 0.
        for (int i = -11; i < 1; i++) {
            abc[1057] = (byte) i;
            if (digestChecksum(abc) == -2026614303) {
                break;
            }
        }
        // Index 1058: 11 tries, -72 to -62, else -62.
        for (int i = -72; i < -61; i++) {
            abc[1058] = (byte) i;
            if (digestChecksum(abc) == 2081872074) {
                break;
            }
        }
        // Index 1059: 10 tries, 22 to 31, else 31.
        for (int i = 22; i < 32; i++) {
            abc[1059] = (byte) i;
            if (digestChecksum(abc) == 452228711) {
                break;
            }
        }
        // Index 1060: 24 tries, -32 to -9, else -9.
        for (int i = -32; i < -8; i++) {
            abc[1060] = (byte) i;
            if (digestChecksum(abc) == -690174596) {
                break;
            }
        }
        // Index 1061: 18 tries, 101 to 118, else 118.
        for (int i = 101; i < 119; i++) {
            abc[1061] = (byte) i;
            if (digestChecksum(abc) == -2033437419) {
                break;
            }
        }
        // Index 1062: 14 tries, 114 to 127, else 127.
        for (int i = 114; i < 128; i++) {
            abc[1062] = (byte) i;
            if (digestChecksum(abc) == -153380819) {
                break;
            }
        }
        // Index 1063: 16 tries, -94 to -79, else -79.
        for (int i = -94; i < -78; i++) {
            abc[1063] = (byte) i;
            if (digestChecksum(abc) == 809126906) {
                break;
            }
        }
        // Index 1064: 14 tries, 61 to 74, else 74.
        for (int i = 61; i < 75; i++) {
            abc[1064] = (byte) i;
            if (digestChecksum(abc) == -1614805713) {
                break;
            }
        }
        // Index 1065: 7 tries, 38 to 44, else 44.
        for (int i = 38; i < 45; i++) {
            abc[1065] = (byte) i;
            if (digestChecksum(abc) == 371058977) {
                break;
            }
        }
        // Index 1066: 14 tries, 0 to 13, else 13.
        for (int i = 0; i < 14; i++) {
            abc[1066] = (byte) i;
            if (digestChecksum(abc) == 537443392) {
                break;
            }
        }
        // Index 1067: 10 tries, -49 to -40, else -40.
        for (int i = -49; i < -39; i++) {
            abc[1067] = (byte) i;
            if (digestChecksum(abc) == 26731643) {
                break;
            }
        }
        // Index 1068: 12 tries, 84 to 95, else 95.
        for (int i = 84; i < 96; i++) {
            abc[1068] = (byte) i;
            if (digestChecksum(abc) == 2081418078) {
                break;
            }
        }
        // Index 1069: 15 tries, -112 to -98, else -98.
        for (int i = -112; i < -97; i++) {
            abc[1069] = (byte) i;
            if (digestChecksum(abc) == -577223957) {
                break;
            }
        }
        // Index 1070: 25 tries, -72 to -48, else -48.
        for (int i = -72; i < -47; i++) {
            abc[1070] = (byte) i;
            if (digestChecksum(abc) == -295337120) {
                break;
            }
        }
        // Index 1071: 9 tries, -88 to -80, else -80.
        for (int i = -88; i < -79; i++) {
            abc[1071] = (byte) i;
            if (digestChecksum(abc) == 1417485348) {
                break;
            }
        }
        // Index 1072: 18 tries, 84 to 101, else 101.
        for (int i = 84; i < 102; i++) {
            abc[1072] = (byte) i;
            if (digestChecksum(abc) == -1134059257) {
                break;
            }
        }
        // Index 1073: 19 tries, 5 to 23, else 23.
        for (int i = 5; i < 24; i++) {
            abc[1073] = (byte) i;
            if (digestChecksum(abc) == 429596169) {
                break;
            }
        }
        // Index 1074: 14 tries, 85 to 98, else 98.
        for (int i = 85; i < 99; i++) {
            abc[1074] = (byte) i;
            if (digestChecksum(abc) == 845327153) {
                break;
            }
        }
        // Index 1075: 12 tries, -87 to -76, else -76.
        for (int i = -87; i < -75; i++) {
            abc[1075] = (byte) i;
            if (digestChecksum(abc) == -256659768) {
                break;
            }
        }
        // Index 1076: 20 tries, -73 to -54, else -54.
        for (int i = -73; i < -53; i++) {
            abc[1076] = (byte) i;
            if (digestChecksum(abc) == 1660957599) {
                break;
            }
        }
        // Index 1077: 10 tries, -94 to -85, else -85.
        for (int i = -94; i < -84; i++) {
            abc[1077] = (byte) i;
            if (digestChecksum(abc) == -61162026) {
                break;
            }
        }
        // Index 1078: 15 tries, 54 to 68, else 68.
        for (int i = 54; i < 69; i++) {
            abc[1078] = (byte) i;
            if (digestChecksum(abc) == -1384950720) {
                break;
            }
        }
        // Index 1079: 19 tries, -52 to -34, else -34.
        for (int i = -52; i < -33; i++) {
            abc[1079] = (byte) i;
            if (digestChecksum(abc) == 276502004) {
                break;
            }
        }
        // Index 1080: 20 tries, -84 to -65, else -65.
        for (int i = -84; i < -64; i++) {
            abc[1080] = (byte) i;
            if (digestChecksum(abc) == 842867266) {
                break;
            }
        }
        // Index 1081: 14 tries, 8 to 21, else 21.
        for (int i = 8; i < 22; i++) {
            abc[1081] = (byte) i;
            if (digestChecksum(abc) == 785731354) {
                break;
            }
        }
        // Index 1082: 28 tries, 76 to 103, else 103.
        for (int i = 76; i < 104; i++) {
            abc[1082] = (byte) i;
            if (digestChecksum(abc) == -26574633) {
                break;
            }
        }
        // Index 1083: 14 tries, 109 to 122, else 122.
        for (int i = 109; i < 123; i++) {
            abc[1083] = (byte) i;
            if (digestChecksum(abc) == -1251914842) {
                break;
            }
        }
        // Index 1084: 7 tries, 67 to 73, else 73.
        for (int i = 67; i < 74; i++) {
            abc[1084] = (byte) i;
            if (digestChecksum(abc) == -718784410) {
                break;
            }
        }
        // Index 1085: 17 tries, 54 to 70, else 70.
        for (int i = 54; i < 71; i++) {
            abc[1085] = (byte) i;
            if (digestChecksum(abc) == 1083083681) {
                break;
            }
        }
        // Index 1086: 23 tries, -61 to -39, else -39.
        for (int i = -61; i < -38; i++) {
            abc[1086] = (byte) i;
            if (digestChecksum(abc) == -410355896) {
                break;
            }
        }
        // Index 1087: 14 tries, -31 to -18, else -18.
        for (int i = -31; i < -17; i++) {
            abc[1087] = (byte) i;
            if (digestChecksum(abc) == 859952000) {
                break;
            }
        }
        // Index 1088: 20 tries, -34 to -15, else -15.
        for (int i = -34; i < -14; i++) {
            abc[1088] = (byte) i;
            if (digestChecksum(abc) == -1337975784) {
                break;
            }
        }
        // Index 1089: 16 tries, 8 to 23, else 23.
        for (int i = 8; i < 24; i++) {
            abc[1089] = (byte) i;
            if (digestChecksum(abc) == -839809946) {
                break;
            }
        }
        // Index 1090: 18 tries, 42 to 59, else 59.
        for (int i = 42; i < 60; i++) {
            abc[1090] = (byte) i;
            if (digestChecksum(abc) == -724454628) {
                break;
            }
        }
        // Index 1091: 8 tries, -26 to -19, else -19.
        for (int i = -26; i < -18; i++) {
            abc[1091] = (byte) i;
            if (digestChecksum(abc) == 1305716957) {
                break;
            }
        }
        // Index 1092: 22 tries, -113 to -92, else -92.
        for (int i = -113; i < -91; i++) {
            abc[1092] = (byte) i;
            if (digestChecksum(abc) == 1959539073) {
                break;
            }
        }
        // Index 1093: 4 tries, -22 to -19, else -19.
        for (int i = -22; i < -18; i++) {
            abc[1093] = (byte) i;
            if (digestChecksum(abc) == -1935023951) {
                break;
            }
        }
        // Index 1094: 17 tries, 94 to 110, else 110.
        for (int i = 94; i < 111; i++) {
            abc[1094] = (byte) i;
            if (digestChecksum(abc) == 1915523009) {
                break;
            }
        }
        // Index 1095: 20 tries, -103 to -84, else -84.
        for (int i = -103; i < -83; i++) {
            abc[1095] = (byte) i;
            if (digestChecksum(abc) == -345976055) {
                break;
            }
        }
        // Index 1096: 20 tries, 47 to 66, else 66.
        for (int i = 47; i < 67; i++) {
            abc[1096] = (byte) i;
            if (digestChecksum(abc) == -2072891091) {
                break;
            }
        }
        // Index 1097: 20 tries, 108 to 127, else 127.
        for (int i = 108; i < 128; i++) {
            abc[1097] = (byte) i;
            if (digestChecksum(abc) == 636170284) {
                break;
            }
        }
        // Index 1098: 9 tries, 61 to 69, else 69.
        for (int i = 61; i < 70; i++) {
            abc[1098] = (byte) i;
            if (digestChecksum(abc) == -532495423) {
                break;
            }
        }
        // Index 1099: 10 tries, -97 to -88, else -88.
        for (int i = -97; i < -87; i++) {
            abc[1099] = (byte) i;
            if (digestChecksum(abc) == -1442841742) {
                break;
            }
        }
        // Index 1100: 11 tries, 112 to 122, else 122.
        for (int i = 112; i < 123; i++) {
            abc[1100] = (byte) i;
            if (digestChecksum(abc) == -1815436269) {
                break;
            }
        }
        // Index 1101: 11 tries, -67 to -57, else -57.
        for (int i = -67; i < -56; i++) {
            abc[1101] = (byte) i;
            if (digestChecksum(abc) == 1660389416) {
                break;
            }
        }
        // Index 1102: 14 tries, 46 to 59, else 59.
        for (int i = 46; i < 60; i++) {
            abc[1102] = (byte) i;
            if (digestChecksum(abc) == -28847616) {
                break;
            }
        }
        // Index 1103: 18 tries, 68 to 85, else 85.
        for (int i = 68; i < 86; i++) {
            abc[1103] = (byte) i;
            if (digestChecksum(abc) == -1833302960) {
                break;
            }
        }
        // Index 1104: 12 tries, -14 to -3, else -3.
        for (int i = -14; i < -2; i++) {
            abc[1104] = (byte) i;
            if (digestChecksum(abc) == -413423773) {
                break;
            }
        }
        // Index 1105: 6 tries, -82 to -77, else -77.
        for (int i = -82; i < -76; i++) {
            abc[1105] = (byte) i;
            if (digestChecksum(abc) == -380666148) {
                break;
            }
        }
        // Index 1106: 10 tries, -70 to -61, else -61.
        for (int i = -70; i < -60; i++) {
            abc[1106] = (byte) i;
            if (digestChecksum(abc) == -1681214172) {
                break;
            }
        }
        // Index 1107: 18 tries, 69 to 86, else 86.
        for (int i = 69; i < 87; i++) {
            abc[1107] = (byte) i;
            if (digestChecksum(abc) == 1895546393) {
                break;
            }
        }
        // Index 1108: 25 tries, -55 to -31, else -31.
        for (int i = -55; i < -30; i++) {
            abc[1108] = (byte) i;
            if (digestChecksum(abc) == 1827193583) {
                break;
            }
        }
        // Index 1109: 20 tries, -26 to -7, else -7.
        for (int i = -26; i < -6; i++) {
            abc[1109] = (byte) i;
            if (digestChecksum(abc) == -101221544) {
                break;
            }
        }
        // Index 1110: 12 tries, 51 to 62, else 62.
        for (int i = 51; i < 63; i++) {
            abc[1110] = (byte) i;
            if (digestChecksum(abc) == -33217710) {
                break;
            }
        }
        // Index 1111: 8 tries, -26 to -19, else -19.
        for (int i = -26; i < -18; i++) {
            abc[1111] = (byte) i;
            if (digestChecksum(abc) == -2147288024) {
                break;
            }
        }
        // Index 1112: 6 tries, -39 to -34, else -34.
        for (int i = -39; i < -33; i++) {
            abc[1112] = (byte) i;
            if (digestChecksum(abc) == 2022354787) {
                break;
            }
        }
        // Index 1113: 18 tries, -41 to -24, else -24.
        for (int i = -41; i < -23; i++) {
            abc[1113] = (byte) i;
            if (digestChecksum(abc) == -1618477157) {
                break;
            }
        }
        // Index 1114: 4 tries, -53 to -50, else -50.
        for (int i = -53; i < -49; i++) {
            abc[1114] = (byte) i;
            if (digestChecksum(abc) == 1295835033) {
                break;
            }
        }
        // Index 1115: 6 tries, -3 to 2, else 2.
        for (int i = -3; i < 3; i++) {
            abc[1115] = (byte) i;
            if (digestChecksum(abc) == 1278670324) {
                break;
            }
        }
        // Index 1116: 10 tries, 73 to 82, else 82.
        for (int i = 73; i < 83; i++) {
            abc[1116] = (byte) i;
            if (digestChecksum(abc) == 599018052) {
                break;
            }
        }
        // Index 1117: 14 tries, 20 to 33, else 33.
        for (int i = 20; i < 34; i++) {
            abc[1117] = (byte) i;
            if (digestChecksum(abc) == -483825588) {
                break;
            }
        }
        // Index 1118: 19 tries, 57 to 75, else 75.
        for (int i = 57; i < 76; i++) {
            abc[1118] = (byte) i;
            if (digestChecksum(abc) == -255707374) {
                break;
            }
        }
        // Index 1119: 10 tries, -59 to -50, else -50.
        for (int i = -59; i < -49; i++) {
            abc[1119] = (byte) i;
            if (digestChecksum(abc) == 1493023761) {
                break;
            }
        }
        // Index 1120: 16 tries, -52 to -37, else -37.
        for (int i = -52; i < -36; i++) {
            abc[1120] = (byte) i;
            if (digestChecksum(abc) == 364529700) {
                break;
            }
        }
        // Index 1121: 19 tries, 74 to 92, else 92.
        for (int i = 74; i < 93; i++) {
            abc[1121] = (byte) i;
            if (digestChecksum(abc) == -1556562888) {
                break;
            }
        }
        // Index 1122: 26 tries, -88 to -63, else -63.
        for (int i = -88; i < -62; i++) {
            abc[1122] = (byte) i;
            if (digestChecksum(abc) == -2011177228) {
                break;
            }
        }
        // Index 1123: 4 tries, 10 to 13, else 13.
        for (int i = 10; i < 14; i++) {
            abc[1123] = (byte) i;
            if (digestChecksum(abc) == 45103086) {
                break;
            }
        }
        // Index 1124: 10 tries, -69 to -60, else -60.
        for (int i = -69; i < -59; i++) {
            abc[1124] = (byte) i;
            if (digestChecksum(abc) == -80033365) {
                break;
            }
        }
        // Index 1125: 19 tries, -5 to 13, else 13.
        for (int i = -5; i < 14; i++) {
            abc[1125] = (byte) i;
            if (digestChecksum(abc) == -1680756329) {
                break;
            }
        }
        // Index 1126: 3 tries, 82 to 84, else 84.
        for (int i = 82; i < 85; i++) {
            abc[1126] = (byte) i;
            if (digestChecksum(abc) == 1163574570) {
                break;
            }
        }
        // Index 1127: 22 tries, -97 to -76, else -76.
        for (int i = -97; i < -75; i++) {
            abc[1127] = (byte) i;
            if (digestChecksum(abc) == 1373930284) {
                break;
            }
        }
        // Index 1128: 10 tries, -80 to -71, else -71.
        for (int i = -80; i < -70; i++) {
            abc[1128] = (byte) i;
            if (digestChecksum(abc) == 1138573911) {
                break;
            }
        }
        // Index 1129: 10 tries, 17 to 26, else 26.
        for (int i = 17; i < 27; i++) {
            abc[1129] = (byte) i;
            if (digestChecksum(abc) == 1393990257) {
                break;
            }
        }
        // Index 1130: 8 tries, -29 to -22, else -22.
        for (int i = -29; i < -21; i++) {
            abc[1130] = (byte) i;
            if (digestChecksum(abc) == 1660104961) {
                break;
            }
        }
        // Index 1131: the loop body runs once, so the byte is -128 however the comparison turns
        // out.
        for (int i = -128; i < -127; i++) {
            abc[1131] = (byte) i;
            if (digestChecksum(abc) == 952503154) {
                break;
            }
        }
        // Index 1132: 26 tries, -77 to -52, else -52.
        for (int i = -77; i < -51; i++) {
            abc[1132] = (byte) i;
            if (digestChecksum(abc) == -1467262763) {
                break;
            }
        }
        // Index 1133: 18 tries, -8 to 9, else 9.
        for (int i = -8; i < 10; i++) {
            abc[1133] = (byte) i;
            if (digestChecksum(abc) == 109593501) {
                break;
            }
        }
        // Index 1134: 14 tries, -106 to -93, else -93.
        for (int i = -106; i < -92; i++) {
            abc[1134] = (byte) i;
            if (digestChecksum(abc) == 345260188) {
                break;
            }
        }
        // Index 1135: 18 tries, -44 to -27, else -27.
        for (int i = -44; i < -26; i++) {
            abc[1135] = (byte) i;
            if (digestChecksum(abc) == 1576805722) {
                break;
            }
        }
        // Index 1136: 25 tries, -100 to -76, else -76.
        for (int i = -100; i < -75; i++) {
            abc[1136] = (byte) i;
            if (digestChecksum(abc) == 1732313424) {
                break;
            }
        }
        // Index 1137: 13 tries, -62 to -50, else -50.
        for (int i = -62; i < -49; i++) {
            abc[1137] = (byte) i;
            if (digestChecksum(abc) == -401228463) {
                break;
            }
        }
        // Index 1138: 19 tries, -68 to -50, else -50.
        for (int i = -68; i < -49; i++) {
            abc[1138] = (byte) i;
            if (digestChecksum(abc) == -811726868) {
                break;
            }
        }
        // Index 1139: 9 tries, -102 to -94, else -94.
        for (int i = -102; i < -93; i++) {
            abc[1139] = (byte) i;
            if (digestChecksum(abc) == 452915575) {
                break;
            }
        }
        // Index 1140: 22 tries, 60 to 81, else 81.
        for (int i = 60; i < 82; i++) {
            abc[1140] = (byte) i;
            if (digestChecksum(abc) == -684920792) {
                break;
            }
        }
        // Index 1141: 20 tries, -111 to -92, else -92.
        for (int i = -111; i < -91; i++) {
            abc[1141] = (byte) i;
            if (digestChecksum(abc) == 1152934936) {
                break;
            }
        }
        // Index 1142: 28 tries, -114 to -87, else -87.
        for (int i = -114; i < -86; i++) {
            abc[1142] = (byte) i;
            if (digestChecksum(abc) == -1017773609) {
                break;
            }
        }
        // Index 1143, the last byte of the 1144: 14 tries, -128 to -115, else -115. Its checksum
        // is the first taken with no zero tail left after it.
        for (int i = -128; i < -114; i++) {
            abc[1143] = (byte) i;
            if (digestChecksum(abc) == 957233932) {
                break;
            }
        }
        // Returns the array that was filled, newly allocated on each call. Every call repeats all
        // the hashing: one SHA-1 of 1144 bytes per candidate tried, across all 1144 indices, so
        // callers that need the block more than once may want to keep the result rather than
        // rebuild it.
        return abc;
    }

}
