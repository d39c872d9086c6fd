/*
 * Returns a random int from min to max inclusive, e.g. 3 and 5 give nextInt(3) + 3.
 */
package com.lanrivio.sleeptherapynew.utils;

import java.util.Random;

public class RandomGenerator {

    public static int getRandomInRange(int min,int max){
        Random r = new Random();

        return r.nextInt(max-min+1)+min;
    }
}
