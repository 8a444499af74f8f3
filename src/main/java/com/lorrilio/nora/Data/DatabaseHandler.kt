/*
 * Room database that registers fourteen entity tables and hands out fourteen DAOs through abstract
 * getters that Room implements.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

/**
 * Any change to a listed entity's columns needs the version raised above 3, along with a migration
 * or a destructive fallback set on the builder.
 */
@Database(entities = [News::class,Faq::class,Image::class,Video::class,Center::class ,  Way ::class, CenterWay::class,
    QTitle::class , Ques::class , Answer::class , UserAnswer::class , UserAnswerText::class ,
    Message::class , Chat::class],version = 3)
abstract class DatabaseHandler : RoomDatabase() {
    abstract fun newsDao(): NewsDao
    abstract fun faqDao(): FaqDao
    abstract fun imageDao(): ImageDao
    abstract fun videoDao(): VideoDao
    abstract fun centerDao(): CenterDao
    abstract fun waysDao(): WaysDao
    abstract fun centerWaysDao(): CenterWaysDao
    abstract fun qtitleDao(): QtitleDao
    abstract fun quesDao(): QuesDao
    abstract fun ansDao(): AnsDao
    abstract fun useransDao(): UserAnsDao
    abstract fun useranstextDao(): UserAnsTextDao
    abstract fun messDao(): messDao
    abstract fun chatDao(): chatDao

}
