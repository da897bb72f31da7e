/*
 * Declares BankData as a model class with no properties or behavior.
 */
package com.chad.algeriecalendrier.models

class BankData
