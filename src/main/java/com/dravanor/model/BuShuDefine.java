/*
 * Task id constants and their mapping to scene ids. The ids are public static non-final fields, so
 * any code can change them, and getInterSceneId follows the changed values.
 */
package com.dravanor.model;

public class BuShuDefine {

    public  static int TASK_JINBI = 5;
    public  static int TASK_HONGBAO_1 = 1;
    public  static int TASK_HONGBAO_2 = 2;
    public  static int TASK_HONGBAO_3 = 3;

    /**
     * Maps a task id to a scene id from 1 to 4. Any other id gives 0. The ids are not final, so
     * the mapping uses their current values.
     */
    public static int getInterSceneId(int taskId){
        // Checks run in order, so if two ids were set equal the earlier branch wins.
        if(TASK_JINBI ==taskId){
            return 1;
        }else if(TASK_HONGBAO_1 ==taskId){
            return 2;
        }else if(TASK_HONGBAO_2 ==taskId){
            return 3;
        }else if(TASK_HONGBAO_3 ==taskId){
            return 4;
        }
        return 0;
    }
}
