package app.audio2

/**
 * 是否正在加载音频
 */
data class SourceUrlLoadingEvent(val isLoading:Boolean,val audioID:Long){

    /**
     * Every construction, copy() included, overwrites the shared ID; a non-loading event resets it
     * to 0.
     */
    init {
        currentAudioID = if(!isLoading){
            0L
        }else{
            audioID
        }
    }

    companion object{
        private var currentAudioID = 0L

        /**
         * 当前正在加载的audioID，未在加载时为0
         */
        fun getCurrentAudioID():Long{
            return currentAudioID
        }
    }
}
