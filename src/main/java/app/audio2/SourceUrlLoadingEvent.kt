package app.audio2

/**
 * 是否正在加载音频
 */
data class SourceUrlLoadingEvent(val isLoading:Boolean,val audioID:Long){

    /**
     * Every loading construction, copy() included, overwrites the shared ID; a non-loading event
     * resets it to 0 only when it matches the shared ID.
     */
    init {
        currentAudioID = if(!isLoading){
            if(currentAudioID == audioID) 0L else currentAudioID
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
